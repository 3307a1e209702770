package com.ibm.flex.ui.service.report.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Ties the generated report files to the HTTP session that asked for them.
 */
public final class SessionUtil
{
    private SessionUtil()
    {
    }

    /**
     * @return the same file name prefix for every request of one session, made of the session id
     */
    public static String getSessionSpecificPrefix(final HttpServletRequest request)
    {
        return request.getSession().getId().replaceAll("[^A-Za-z0-9]", "_") + "_";
    }
}
