/*
 * Holds a named command with its parameter map, and captures at construction the constructing
 * thread's locale context and logging diagnostic context so they travel with the command. The
 * three shorter constructors delegate to the full one, which also files an optional event name
 * under the "event" parameter key. toString renders the name, locale and every parameter for logs.
 */
package com.alibaba.biz.command;

import com.alibaba.common.lang.ClassUtil;
import com.alibaba.common.lang.i18n.LocaleInfo;
import com.alibaba.common.lang.i18n.LocaleUtil;
import com.alibaba.common.logging.LoggerFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommandSupport implements Command
{
    /**
     * Default serialUID
     */
    private static final long serialVersionUID = 3617578214713866039L;

    private String            name;

    /**
     * Never null after construction: either the caller's map or a fresh HashMap.
     */
    private Map               params;

    private LocaleInfo        localeInfo;

    /**
     * Diagnostic context as returned by the logger at construction, or null when that context is
     * not Serializable.
     */
    private Map               mappedDiagnosticContext;

    /***********************************************************************************************
     * 构造函数
     **********************************************************************************************/
    public CommandSupport(String name)
    {
        this(name, null, null);
    }

    public CommandSupport(String name, String event)
    {
        this(name, event, null);
    }

    public CommandSupport(String name, Map params)
    {
        this(name, null, params);
    }

    /**
     * Rejects a null name. When params is given, that same map is kept and receives the event
     * entry, so the caller's map gains an "event" key; e.g. name "login", event "submit", params
     * null gives a new map {event=submit}.
     */
    public CommandSupport(String name, String event, Map params)
    {
        this.name = name;
        this.params = params;

        if (name == null)
        {
            throw new IllegalArgumentException("command name is null");
        }
        if (params == null)
        {
            this.params = new HashMap();
        }

        if (event != null)
        {
            this.params.put("event", event);
        }

        // Both values are taken from the thread that constructs the command, not from the thread
        // that later runs it.
        this.localeInfo = LocaleUtil.getContext();
        this.mappedDiagnosticContext = LoggerFactory.getLogger("").getMappedDiagnosticContext().getMDCContext();
        // Command is Serializable, so a context that is not serializable is dropped; keeping it
        // would make serializing the command fail.
        if (!(this.mappedDiagnosticContext instanceof Serializable))
        {
            this.mappedDiagnosticContext = null;
        }
    }

    /***********************************************************************************************
     * Getters
     **********************************************************************************************/
    public String getName()
    {
        return name;
    }

    public Map getParameters()
    {
        return params;
    }

    public LocaleInfo getLocaleInfo()
    {
        return localeInfo;
    }

    public Map getMappedDiagnosticContext()
    {
        return mappedDiagnosticContext;
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Command {\n");
        buffer.append("    name       = ").append(name).append(",\n");
        buffer.append("    locale     = ").append(localeInfo).append(",\n");
        buffer.append("    parameters = {");
        // An empty map prints as "parameters = {}" on one line; otherwise each entry gets its own
        // indented line.
        if (params.isEmpty())
        {
            buffer.append("}\n");
        } else
        {
            buffer.append("\n");
            Iterator i = params.entrySet().iterator();
            while (i.hasNext())
            {
                Map.Entry entry = (Map.Entry) i.next();
                Object key = entry.getKey();
                Object value = entry.getValue();

                buffer.append("        ").append(key).append(" = ");
                // Non-null values are prefixed with their class name in parentheses; a null value
                // prints as null with no prefix.
                if (value != null)
                {
                    buffer.append("(").append(ClassUtil.getClassNameForObject(value)).append(") ");
                }
                buffer.append(value);
                // Comma after every entry except the last.
                if (i.hasNext())
                {
                    buffer.append(",");
                }
                buffer.append("\n");
            }
            buffer.append("    }\n");
        }
        buffer.append("}");
        return buffer.toString();
    }
}
