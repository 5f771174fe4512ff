package com.alibaba.biz.command.dispatcher.ejb.slsb;

import com.alibaba.biz.command.Command;
import com.alibaba.biz.command.result.Result;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the command dispatcher session bean. <br>
 * 
 */
public interface CommandDispatcherRemote extends EJBObject  {
    
    /**
     * Execute the command.
     * 
     * @param command specific commands running
     * @return result of command execution
     * @throws RemoteException
     */
    public Result execute(Command command) throws RemoteException;
}
