package com.ibm.flex.ui.service.report.servlet;

import com.comnitel.config.ConfigurationManagerFactory;
import com.comnitel.config.spi.ConfigurationManager;
import com.comnitel.config.url.URLPropertiesConfiguration;
import com.comnitel.lang.CTException;
import com.comnitel.log.manager.LoggingManager;
import com.comnitel.log.spi.CTLogger;
import com.ibm.flex.ui.service.report.util.SessionUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet responsible for serving the generated report files.
 *
 */
public class ReportServlet extends HttpServlet
{

	private static int ERROR_READING_REPORT = 1;
	private static int ERROR_DELETING_REPORT = 2;
	
	/** This parameter is for file serialization. */
    private static final long serialVersionUID = 1L;
    /** Constants for the location of the configuration properties. */
    private static final String CONFIG_PATH  = "report";
    private static final String CONFIG_FILE  = "default";
    /** These two variables will hold the directory where the generated reports are kept and if these files should be deleted when read. */
    private String  reportDir;
    private static final String REPORT_DIR_KEY     = "com.ibm.flex.ui.service.report.generated_report_path";
    private boolean deleteReports = true;
    private static final String DELETE_REPORTS_KEY = "com.ibm.flex.ui.service.report.delete_served";
    
    /** This is the parameter which will have to be passed to the servlet in order to grab the corresponding file by the servlet. */
    private static final String REPORT_PARAMETER_NAME = "reportName";
    
    private CTLogger logger = null;
    
    
    /**
     * Public constructor. Creates the logger.
     */
    public ReportServlet()
    {
        logger = LoggingManager.getLogger(this.getClass());
    }
    
    /**
     * This method will initialize the object.
     * It will call another method to read and store the info read from the configuration file.
     * 
     * @see javax.servlet.Servlet#init(ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        initialise();
    }
    
    /**
     * This method will read the information from the configuration file and store it locally.
     * 
     * @throws ServletException Will be thrown if there is an error.
     */
    private void initialise() throws ServletException
    {
        /** Read the info from the configuration file. */
        ConfigurationManager configurationManager = ConfigurationManagerFactory.getInstance();
        try
        {
            URLPropertiesConfiguration pc = (URLPropertiesConfiguration)configurationManager.lookup(CONFIG_PATH, CONFIG_FILE);
            reportDir      = pc.getProperty(REPORT_DIR_KEY);
            if (!reportDir.endsWith("/"))
            	reportDir = reportDir + '/';
            deleteReports  = Boolean.parseBoolean(pc.getProperty(DELETE_REPORTS_KEY, String.valueOf(deleteReports)).trim());
        }
        catch(CTException e)
        {
            String errMsg = "Error reading properties file: "+CONFIG_PATH+"/"+CONFIG_FILE;
            if(logger.isDebug4On())
            {
                logger.debug4(errMsg, e);
            }
            logger.error(e);
            throw new ServletException(errMsg, e);
        }
    }
    
    /**
     * This servlet can process simple GET commands.
     * 
     * @throws <code>ServletException</code> If there is an error somewhere in the serlvet itself which requires a termination of the application.
     * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String sessionId  = SessionUtil.getSessionSpecificPrefix(request);
        String reportName = request.getParameter(REPORT_PARAMETER_NAME);
        
        String filename = sessionId + reportName;
        String path = reportDir + filename;
        
        // Refuse names that resolve outside the report directory
        if (!new File(path).getCanonicalPath().startsWith(new File(reportDir).getCanonicalPath() + File.separator))
        {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        
        BufferedInputStream bis = null;
        try
        {
            bis = new BufferedInputStream(new FileInputStream(path));
            response.setContentType("application/pdf");
            ServletOutputStream out = response.getOutputStream();
            byte[] buffer = new byte[5*1024];
            
            int read = bis.read(buffer);
            while(read != -1)
            {
                // Just keep sending the shizzle
                out.write(buffer, 0, read);
                read = bis.read(buffer);
            }

            out.close();
        }
        catch(IOException ex)
        {
            // Nothing more reaches a client whose response was already sent
            if (!response.isCommitted())
            {
                response.reset();
                response.setContentType("text/plain");
                response.setHeader("X-Content-Type-Options", "nosniff");
                PrintWriter out = response.getWriter();
                out.write("Error reading report: " + reportName + ", see logs for more details.");
            }
            logger.warn(ERROR_READING_REPORT, new Object[]{reportName, path});
            if(logger.isDebug4On())
            {
                logger.debug4("Error reading report: " + reportName + " from " + path);
            }
        }
        finally
        {
            if (bis != null)
                bis.close();
        }
        
        if (deleteReports)
        {
            File toDel = new File(path);
            if(!toDel.delete())
                logger.warn(ERROR_DELETING_REPORT, new Object[]{reportName, path});
        }
    }
}
