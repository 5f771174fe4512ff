package com.alibaba.biz.command.dispatcher.ejb.slsb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Session Bean Home content.
 * 
 */
public interface CommandDispatcherHome extends EJBHome {
    /**
     * Create remote stub.
     * 
     * @return Remote stub
     * @throws CreateException
     * @throws RemoteException
     */
    public CommandDispatcherRemote create() throws CreateException,
                                           RemoteException;
}
