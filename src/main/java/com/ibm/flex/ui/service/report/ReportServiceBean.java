/*
 * Lists the reports available for a report context and set of roles, and runs a named report,
 * returning viewer URLs for the first and a download URL for the second. All instances share
 * static settings for URL building; the first constructor call reads them from the
 * "report"/"default" configuration under a class lock. getAvailableReports checks the criteria
 * map, asks the report session service for matching reports in batches, and joins each report URI
 * onto the configured viewer prefix. executeReport turns collection parameters into single values
 * and runs the report under a per-session prefix. It then swaps that prefix for the servlet URL.
 */
package com.ibm.flex.ui.service.report;

import com.comnitel.config.ConfigurationException;
import com.comnitel.config.url.URLConfigurationManager;
import com.comnitel.config.url.URLPropertiesConfiguration;
import com.comnitel.lang.CTException;
import com.comnitel.log.manager.LoggingManager;
import com.comnitel.log.spi.CTLogger;
import com.comnitel.service.OMException;
import com.comnitel.service.registrar.SessionRegistrar;
import com.comnitel.service.spi.transfer.EntityValue;
import com.comnitel.service.spi.transfer.EntityValueIterator;
import com.ibm.flex.ui.service.report.util.SessionUtil;
import com.ibm.sa.report.ReportException;
import com.ibm.sa.report.service.spi.session.ReportServiceLocal;
import com.ibm.sa.report.service.spi.transfer.ContextType;
import com.ibm.sa.report.service.spi.transfer.Report;
import com.ibm.sa.report.service.spi.transfer.ReportContext;
import com.ibm.sa.report.service.spi.transfer.ReportRole;
import com.ibm.sa.report.service.spi.transfer.ReportType;

import flex.messaging.FlexContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ReportServiceBean
{
    //---- required defines/enums etc.----------------------------------------//
    private final static int REPORTLIST_BATCHSIZE = 50;
    /**
     * Keys read from the criteria map given to getAvailableReports; ROLE must map to an Object[]
     * and the other two to values whose toString is parsed.
     */
    private final static String ROLE = "role";
    private final static String CONTEXT_NAME = "contextName";
    private final static String CONTEXT_TYPE = "contextType";
    /**
     * Read and written only inside the class lock taken by the constructor, and set true only at
     * the end of init, so a failed configuration lookup leaves it false and the next construction
     * tries again.
     */
    private static boolean inited = false;
    /**
     * The static path fields are written only by init and then read by every instance when
     * building URLs.
     */
    private static String birtviewer_path;
    private final static String BIRTVIEWER_PATH_DEFAULT = "frameset?__report=";
    private final static String BIRTVIEWER_PATH_KEY = "com.ibm.flex.ui.service.report.ReportServiceBean.birtviewer_path";
    private final static String BIRT_URL_PREFIX_KEY = "com.ibm.flex.ui.service.report.ReportServiceBean.report_url_prefix";
    private final static String BIRT_URL_PREFIX_DEFAULT = "https://${BIRT_HOST}:${BIRT_PORT}";
    private static String context_path;
    private final static String CONTEXT_PATH_DEFAULT = "/ibm/sa_reporting/";
    private final static String CONTEXT_PATH_KEY = "com.ibm.flex.ui.service.report.ReportServiceBean.context_path";
    private static String report_rootpath;
    private final static String REPORT_ROOTPATH_KEY = "com.ibm.flex.ui.service.report.ReportServiceBean.report_rootpath";
    private static String servlet_url;
    private final static String SERVLET_URL_KEY = "com.ibm.flex.ui.service.report.servlet_url_prefix";
    
    private final static CTLogger logger = LoggingManager.getLogger(ReportServiceBean.class);
    private final static String CONFIG_TYPE = "report";
    private final static String CONFIG_SERVICE = "default";
    
    private static final String CONTEXT_ERR_MSG = "Invalid context params: report context name, type or role(s) not supplied or incorrect.";
    
    /**
     * Loads the shared URL settings; on a lookup failure it logs and returns early, leaving the
     * fields unset.
     */
    private void init()
    {
        final URLConfigurationManager cfgMgr = new URLConfigurationManager();
        final URLPropertiesConfiguration cfg;
        try
        {
            cfg = (URLPropertiesConfiguration)cfgMgr.lookup(CONFIG_TYPE, CONFIG_SERVICE);
        }
        catch (ConfigurationException e)
        {
            logger.error(e);
            
            return;
        }
        catch (CTException e)
        {
            logger.error(e);
            
            return;
        }
        birtviewer_path = cfg.getProperty(BIRTVIEWER_PATH_KEY, BIRTVIEWER_PATH_DEFAULT);
        context_path = cfg.getProperty(BIRT_URL_PREFIX_KEY, BIRT_URL_PREFIX_DEFAULT);
        context_path += cfg.getProperty(CONTEXT_PATH_KEY, CONTEXT_PATH_DEFAULT);
        report_rootpath = cfg.getProperty(REPORT_ROOTPATH_KEY);
        servlet_url = cfg.getProperty(SERVLET_URL_KEY);
        
        // Strips all leading and trailing slashes, e.g. "/frameset?__report=/" becomes
        // "frameset?__report=", because context_path already ends in '/' and report_rootpath is
        // appended directly after.
        birtviewer_path = birtviewer_path.replaceAll("^//*|//*$", "");
        // Guarantees the separator between the context path and the viewer path that the regex
        // above removed from the viewer path.
        if (!context_path.endsWith("/"))
        {
            context_path = context_path + '/';
        }
        // The report URI is appended right after the root path, so it needs a trailing slash.
        if (!report_rootpath.endsWith("/"))
        {
            report_rootpath = report_rootpath + '/';
        }
        
        if (logger.isDebug4On())
        {
            logger.debug4("ReportServiceBean:birtviewer_path:" + birtviewer_path);
            logger.debug4("ReportServiceBean:context_path   :" + context_path);
            logger.debug4("ReportServiceBean:report_rootpath:" + report_rootpath);
        }
        inited = true;
    }
    
    /**
     * Class-level locking makes only one thread run init, and instances built after a successful
     * init skip it.
     */
    public ReportServiceBean()
    {
        synchronized(ReportServiceBean.class)
        {
            if(!inited)
            {
                init();
            }
        }
    }
    
    /**
     * Rejects bad criteria before any service lookup, then pages through every matching report and
     * maps each one to a ReportValue holding its name, viewer URL, description and category.
     */
    public ReportValue[] getAvailableReports(final Map criteria) throws NumberFormatException, IllegalArgumentException, OMException, ReportException, RemoteException
    {
        if (logger.isDebug4On())
        {
            logger.debug4(mapToString(criteria));
        }
        
        Object tmp;
        
        tmp = criteria.get(CONTEXT_NAME);
        if(tmp == null)
            throw new IllegalArgumentException(CONTEXT_ERR_MSG);
        // Trimmed so that a name made only of spaces becomes empty and fails the check below.
        final String contextName = tmp.toString().trim();
        
        tmp = criteria.get(ROLE);
        // A missing role gives null here, which the combined check below rejects.
        final Object[] role = (Object []) tmp;
        
        tmp = criteria.get(CONTEXT_TYPE);
        if(tmp == null)
            throw new IllegalArgumentException(CONTEXT_ERR_MSG);
        final int contextType;
        try
        {
            // Whitespace is trimmed first, so " 2 " parses as 2; a parse failure becomes the same
            // IllegalArgumentException as the other bad inputs.
            contextType = Integer.parseInt(tmp.toString().trim());
        }
        catch(NumberFormatException nfe)
        {
            throw new IllegalArgumentException(CONTEXT_ERR_MSG);
        }
        
        // A negative type, an empty name, or a null or empty role array are all rejected with one
        // message.
        if("".equals(contextName) || contextType < 0 || role == null || role.length < 1)
            throw new IllegalArgumentException(CONTEXT_ERR_MSG);
        
        final SessionRegistrar sessionRegistrar = SessionRegistrar.getSessionRegistrar();
        
        ReportServiceLocal reportService = null;
        EntityValueIterator iterator = null;
        final List reports = new ArrayList();
        try
        {
            reportService = (ReportServiceLocal) sessionRegistrar.lookupSession("svc.report", "default");
            
            // One ReportRole per incoming element, using each element's toString as the role name.
            final ReportRole[] reportRoles = new ReportRole[role.length];
            for (int i = 0; i < reportRoles.length; i++)
            {
                reportRoles[i] = new ReportRole();
                reportRoles[i].setRole(role[i].toString());
            }
            
            if(logger.isDebug4On())
            {
                logger.debug4("ReportServiceBean: Searching reports...");
            }
            
            // The context type number is passed through ContextType.getContextType; results come
            // back as an iterator that is read in pages.
            iterator = reportService.searchForReportsByContextAndRole(new ReportContext(contextName, ContextType.getContextType(contextType)), reportRoles);
            com.ibm.sa.report.service.transfer.ReportValue rv = null;
            // Reads at most 50 entries per call; the loop ends when a call returns null or an
            // empty array.
            EntityValue[] ev = iterator.getNext(REPORTLIST_BATCHSIZE);
            
            if(logger.isDebug4On() && ev != null)
            {
                logger.debug4("ReportServiceBean:found reports:" + ev.length);
            }
            
            while (ev != null && ev.length != 0)
            {
                for (int i = 0; i < ev.length; i++)
                {
                    rv = (com.ibm.sa.report.service.transfer.ReportValue) ev[i];
                    // Null description or category become "" so every ReportValue carries non-null
                    // text.
                    final String description = rv.getDescription() == null ? "" : rv.getDescription();
                    final String category = rv.getCategory() == null ? "" : rv.getCategory();
                    // The URL is context path, then viewer path, then root path, then report URI;
                    // with a root of "r/" and URI "x" it ends in "frameset?__report=r/x".
                    reports.add(new ReportValue(rv.getReportName(), context_path + birtviewer_path + report_rootpath + rv.getReportURI(), description, category));
                    if(logger.isDebug4On())
                    {
                        logger.debug4("Report: " + rv);
                    }
                }
                
                ev = iterator.getNext(REPORTLIST_BATCHSIZE);
            }
        }
        catch(OMException e)
        {
            logger.error(e);
            throw e;
        }
        catch(ReportException re)
        {
            logger.error(re);
            throw re;
        }
        catch(RemoteException re)
        {
            logger.error(re);
            throw re;
        }
        finally
        {
            try
            {
                // Releasing the iterator in finally frees it on success and on failure alike; a
                // release error is only logged so it cannot replace the exception already being
                // thrown.
                if (iterator != null)
                    iterator.release();
            }
            catch (RemoteException re)
            {
                logger.error(re);
            }
        }

        if(logger.isDebug4On())
        {
            logger.debug4("ReportServiceBean:returning..");
        }
        
        // Returns an empty array, not null, when nothing matched.
        return (ReportValue[])reports.toArray(new ReportValue[0]);
    }
    
    /**
     * Builds one "Incoming param" line per entry for debug logging; every value is printed with
     * toString.
     */
    private String mapToString(final Map map)
    {
        final Iterator it = map.entrySet().iterator();
        final StringBuilder sb = new StringBuilder();
        
        while (it.hasNext())
        {
            final Map.Entry pair = (Map.Entry)it.next();
            String val;
            
            //handle both array params and simple values
            if(pair.getValue() instanceof Object[])
            {
                final Object[] vals = (Object[])pair.getValue();
                
                val = "[";
                for(int i=0; i < vals.length; i++)
                {
                    val += vals[i].toString()+",";
                }
                val += "]";
            }
            else
            {
                val = pair.getValue().toString();
            }
            
            sb.append("Incoming param: " + pair.getKey() + " = " + val + "\n");
        }
        
        return sb.toString();
    }
    
    /**
     * 
     * @param reportName String of the report to generate.
     * @param parameters Map of parameters for the report.
     * @return String URL of the generated report
     * @throws Exception
     */
    public String executeReport(final String reportName, final Map<String, Object> parameters) throws Exception
    {
        // Looks up the report session service on each call rather than keeping a reference.
        final SessionRegistrar sessionRegistrar = SessionRegistrar.getSessionRegistrar();
        final ReportServiceLocal reportService = (ReportServiceLocal) sessionRegistrar.lookupSession("svc.report",
                                                                                                        "default");
        
        // Look up the report definition
        final Report report = reportService.searchForReport(reportName, ReportType.BIRT);
        // The prefix comes from the HTTP request of the current Flex call, so this method must run
        // inside such a request.
        final String prefix = SessionUtil.getSessionSpecificPrefix(FlexContext.getHttpRequest());
        
        final Map nonFlexMap = new HashMap();
        final Iterator<Map.Entry<String, Object>> it = parameters.entrySet().iterator();
        while(it.hasNext()){
      	  final Map.Entry<String, Object> entry = it.next();
      	  if(entry.getValue() instanceof Collection) {
      		  // Only the first value of a collection is passed on, null for an empty one
      		  nonFlexMap.put(entry.getKey(), ((Collection<?>)entry.getValue()).isEmpty() ? null : ((Collection<?>)entry.getValue()).iterator().next());
      	  } else {
      		  nonFlexMap.put(entry.getKey(), entry.getValue());
      	  }
        }
        
        if (logger.isDebug4On()) {
        	logger.debug4("ReportServiceBean attempting to execute report: " + report.getReportName() + "(" + report.getReportURI() + ") with prefix " + prefix + " and args: " + nonFlexMap);
        }
        // The returned output file name begins with the prefix passed in, which the next line
        // relies on.
        final String outputFile = reportService.executeReport(report, nonFlexMap, prefix);
        
        // Drops the session prefix, e.g. prefix "P" and output "Px.pdf" yield servlet_url +
        // "x.pdf"; the report servlet adds the prefix from the same session back before opening
        // the file.
        return servlet_url + outputFile.substring(prefix.length());
    }
}
