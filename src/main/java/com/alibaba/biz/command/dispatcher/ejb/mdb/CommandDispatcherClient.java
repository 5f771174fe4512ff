/*
 * Sends commands for asynchronous execution by putting each one, as a JMS object message, on the
 * configured destination, in the form the message-driven CommandDispatcherBean reads.
 * JmsGatewaySupport builds the template through createJmsTemplate, and execute sends through that
 * template. The returned Result reports only whether sending worked, never the command's own
 * outcome.
 */
package com.alibaba.biz.command.dispatcher.ejb.mdb;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.dispatcher.CommandDispatcher;
import com.alibaba.biz.command.result.Result;
import com.alibaba.biz.command.result.ResultCode;
import com.alibaba.biz.command.result.ResultSupport;
import com.alibaba.common.lang.diagnostic.Profiler;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.JmsTemplate102;
import org.springframework.jms.core.MessageCreator;
import org.springframework.jms.core.support.JmsGatewaySupport;

/**
 * Client side of asynchronous command dispatch.
 * 
 */
public class CommandDispatcherClient extends JmsGatewaySupport implements
                                                             CommandDispatcher  {
    /** Logger. */
    private static final Logger log = LoggerFactory
        .getLogger(CommandDispatcherClient.class);

    /** Request jms destination for sending. */
    private Destination destination;

    /**
     * Set request destination.
     * 
     * @param destination JMS local dispatcher queue
     */
    public void setDestination(Destination destination) {
        // execute sends every command to this destination.
        this.destination = destination;
    }

    /**
     * Success is returned as soon as the send returns. A failed send maps Spring's JmsException to
     * SEND_ASYNCHRONOUS_MESSAGE_FAILURE and any other exception to GENERIC_FAILURE.
     */
    public Result execute(final Command command) {
        try {
            Profiler.enter("Sending asynchronous command: " + command.getName());

            // send the object message
            getJmsTemplate().send(destination, new MessageCreator() {
                public Message createMessage(Session session)
                                                             throws JMSException {
                    // The command itself becomes the message body, so it and its parameters are
                    // serialized at send time.
                    return session.createObjectMessage(command);
                }
            });
        } catch (JmsException e) {
            log.error("Asynchronous Command Dispatcher failed: Could not send JMS message",
                e);
            return new ResultSupport(false, ResultCode.SEND_ASYNCHRONOUS_MESSAGE_FAILURE);
        } catch (Exception e) {
            log.error("Asynchronous Command Dispatcher failed: Could not send JMS message",
                e);
            return new ResultSupport(false, ResultCode.GENERIC_FAILURE);
        } finally {
            // Released in finally so every enter is matched, including on both failure returns.
            Profiler.release();
        }

        return new ResultSupport(true, ResultCode.SUCCESS);
    }

    /**
     * Create a JMS 1.0.2 compatible template for point-to-point messaging.
     */
    protected JmsTemplate createJmsTemplate(ConnectionFactory connectionFactory) {
        // The false flag selects point-to-point queues rather than publish-subscribe topics.
        return new JmsTemplate102(connectionFactory, false);
    }
}
