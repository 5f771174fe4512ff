package com.alibaba.biz.command;

import com.alibaba.common.lang.i18n.LocaleInfo;

import java.io.Serializable;
import java.util.Map;

/**
 *
 * The <code>Command</code> interface used to decouple the request handling, executing and view rendering. That is, if the reading 
 * of inputs from the HTTP and the parsing of inputs to generate <code>Command</code>-style objects is the responsibility for 
 * controllers, and the view rendering is the responsibility for views, then what is "request handling and executing"? 
 * Request handling and executing, also called application-object, is the core of a MVC application; a command encapsulates the inputs, 
 * parameters, environment and result of an application-object. Decoupling the request handling and executing from controllers and 
 * views provides many benefits, such as portability, testability and avoid <tt>ClassCastException</tt>s.
 * 
 */
public interface Command extends Serializable
{
    /**
     * Identifies the command. CommandSupport rejects a null name.
     */
    public String getName();

    public Map getParameters();

    public LocaleInfo getLocaleInfo();

    /**
     * In CommandSupport this is null when the captured map is not Serializable, because the
     * command itself must serialize.
     */
    public Map getMappedDiagnosticContext();
}
