/*
 * Lets an object receive the Command it should act on.
 */
package com.alibaba.biz.command;

/**
 *
 * The <code>CommandAware</code> interface.
 *
 */
public interface CommandAware
{
    public void setCommand(Command command);
}
