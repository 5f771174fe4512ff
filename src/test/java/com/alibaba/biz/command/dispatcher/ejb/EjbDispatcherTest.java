/*
 * Deploys the dispatcher EJBs once per class in embedded OpenEJB, with an in-VM ActiveMQ broker,
 * and tests the session-bean and JMS paths. The session bean runs a command synchronously and
 * returns its result. A failed result marks the caller's transaction for rollback only when the
 * command asks for it. CommandDispatcherClient reports SUCCESS as soon as the message is sent, so
 * the message-driven bean's run is seen afterwards by polling OrderAction.executed. A rejected
 * command is expected to be rolled back and redelivered.
 */
package com.alibaba.biz.command.dispatcher.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.CommandSupport;
import com.alibaba.biz.command.OrderAction;
import com.alibaba.biz.command.dispatcher.ejb.mdb.CommandDispatcherBean;
import com.alibaba.biz.command.dispatcher.ejb.mdb.CommandDispatcherClient;
import com.alibaba.biz.command.dispatcher.ejb.slsb.CommandDispatcherHome;
import com.alibaba.biz.command.dispatcher.ejb.slsb.CommandDispatcherRemote;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;

import java.util.Properties;

import javax.jms.ConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQObjectMessage;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.apache.openejb.loader.SystemInstance;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The beans of META-INF/ejb-jar.xml, deployed in an embedded OpenEJB container with an ActiveMQ broker.
 */
public class EjbDispatcherTest {
    /**
     * Set once in startContainer and shared by every test.
     */
    private static Context context;

    @BeforeClass
    public static void startContainer() throws Exception {
        // ActiveMQ deserializes object messages only from the listed packages. Commands and
        // results live under com.alibaba, so without this the message-driven bean could not read
        // them.
        System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "java,com.alibaba");
        Properties properties = new Properties();
        properties.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        properties.put("openejb.embedded.remotable", "false");
        properties.put("broker", "new://Resource?type=ActiveMQResourceAdapter");
        properties.put("broker.BrokerXmlConfig", "broker:(vm://localhost)?useJmx=false&persistent=false");
        properties.put("broker.ServerUrl", "vm://localhost?create=false");
        properties.put("jms", "new://Resource?type=javax.jms.ConnectionFactory");
        properties.put("jms.ResourceAdapter", "broker");
        properties.put("mdbs", "new://Container?type=MESSAGE");
        properties.put("mdbs.ResourceAdapter", "broker");
        context = new InitialContext(properties);
    }

    private static CommandDispatcherRemote sessionBean() throws Exception {
        // Each call looks up the home by its JNDI name and creates a new reference from it.
        return ((CommandDispatcherHome) context.lookup("CommandDispatcherRemoteHome")).create();
    }

    private static CommandDispatcherClient client(ConnectionFactory connectionFactory) {
        CommandDispatcherClient client = new CommandDispatcherClient();
        client.setConnectionFactory(connectionFactory);
        client.setDestination(new ActiveMQQueue("CommandDispatcherQueue"));
        return client;
    }

    /** How many times the order action ran the command, after waiting up to 10s for it to run that often. */
    private static int awaitRuns(Command command, int runs) throws InterruptedException {
        // Polls every 100 ms, at most 100 times (about 10 s), and stops early once count reaches
        // runs. Each round recounts from scratch the entries whose parameters equal the command's.
        // Other tests use a different "id", so only this command's runs count. On timeout it
        // returns the last count, which may be below runs.
        int count = 0;
        for (int i = 0; i < 100 && count < runs; i++) {
            Thread.sleep(100);
            count = 0;
            for (int j = 0; j < OrderAction.executed.size(); j++) {
                // Parameters are compared by equality, not identity, because the bean runs a copy
                // deserialized from the JMS message.
                if (((Command) OrderAction.executed.get(j)).getParameters().equals(command.getParameters())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void theSessionBeanDispatchesThroughItsServiceConfig() throws Exception {
        Command command = new CommandSupport("order", "save");
        Result result = sessionBean().execute(command);

        assertTrue(result.isSuccess());
        assertSame(ResultCode.SUCCESS, result.getResultCode());
        assertEquals(command.getParameters(), ((Command) result.getDefaultModel()).getParameters());
        // A name with no application object is expected to come back through the remote call as a
        // result code, not an exception.
        assertSame(ResultCode.GET_APPLICATION_OBJECT_FAILURE, sessionBean().execute(new CommandSupport("nothing"))
            .getResultCode());
    }

    @Test
    public void theSessionBeanRollsBackAFailureWhenTheCommandAsksIt() throws Exception {
        // The test begins the transaction itself so that, after each call, the status shows what
        // the bean did to it.
        TransactionManager transactions = SystemInstance.get().getComponent(TransactionManager.class);
        Command command = new CommandSupport("order", "reject");

        transactions.begin();
        sessionBean().execute(command);
        // doReject returns a failed result, but with the env-entry false the transaction must stay
        // active.
        assertEquals("the env-entry is false", Status.STATUS_ACTIVE, transactions.getStatus());
        // A parameter named after the env-entry is expected to override it for this command only.
        command.getParameters().put("java:comp/env/rollbackOnError", "true");
        sessionBean().execute(command);
        assertEquals(Status.STATUS_MARKED_ROLLBACK, transactions.getStatus());
        // Ends the transaction so that it doesn't stay open on this thread for the next test.
        transactions.rollback();
    }

    @Test
    public void theClientSendsTheCommandToTheMessageDrivenBean() throws Exception {
        CommandDispatcherClient client = client((ConnectionFactory) context.lookup("openejb:Resource/jms"));
        Command command = new CommandSupport("order", "save");
        command.getParameters().put("id", "async");

        // SUCCESS here only means the message was sent; whether the command ran is checked by
        // polling.
        assertSame(ResultCode.SUCCESS, client.execute(command).getResultCode());
        assertEquals(1, awaitRuns(command, 1));
    }

    @Test
    public void aFailedCommandIsRolledBackAndRedelivered() throws Exception {
        CommandDispatcherClient client = client((ConnectionFactory) context.lookup("openejb:Resource/jms"));
        Command command = new CommandSupport("order", "reject");
        command.getParameters().put("id", "redelivered");

        assertSame(ResultCode.SUCCESS, client.execute(command).getResultCode());
        // Expects at least two runs, since each redelivery of the rejected command runs it again.
        // The exact number depends on the broker's redelivery policy.
        assertTrue(awaitRuns(command, 2) >= 2);
    }

    @Test
    public void theMessageDrivenBeanIgnoresWhatIsNotACommand() throws Exception {
        // onMessage is called directly, outside the container. A text message, and an object
        // message whose payload is not a Command, are each expected to be dropped without an
        // exception.
        CommandDispatcherBean bean = new CommandDispatcherBean();
        bean.onMessage(new ActiveMQTextMessage());

        ActiveMQObjectMessage message = new ActiveMQObjectMessage();
        message.setObject("not a command");
        bean.onMessage(message);
    }

    @Test
    public void aFailedSendIsReported() {
        // create=false on a broker that doesn't exist makes the connection fail. The client is
        // expected to report that as SEND_ASYNCHRONOUS_MESSAGE_FAILURE instead of throwing.
        CommandDispatcherClient client = client(new ActiveMQConnectionFactory("vm://nowhere?create=false"));

        assertSame(ResultCode.SEND_ASYNCHRONOUS_MESSAGE_FAILURE,
            client.execute(new CommandSupport("order")).getResultCode());
    }
}
