/*
 * Writes a profiler model to a timestamped plain-text dump, and reads or sets the levels of the
 * log4j loggers. save picks a writable directory and opens the file. exportData then prints a
 * header followed by the memory snapshot, checkpoint and remote invocation sections, in that
 * order, each printed by its own helper. The level methods act on the loggers LogManager currently
 * knows: setting changes every one of them, while reading reports only the first.
 */
package com.ibm.flex.ui.service.profile;

import com.comnitel.log.LoggingLevel;
import com.comnitel.log.manager.LoggingManager;
import com.comnitel.log.spi.CTLogger;
import com.ibm.flex.profile.ProfilerModel;
import com.ibm.flex.profile.checkpoint.Checkpoint;
import com.ibm.flex.profile.checkpoint.CheckpointModel;
import com.ibm.flex.profile.memory.MemoryModel;
import com.ibm.flex.profile.memory.MemorySnapshot;
import com.ibm.flex.profile.remoteobject.Invocation;
import com.ibm.flex.profile.remoteobject.RemoteObjectModel;
import com.ibm.flex.service.GenericService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Exports the current profiler model
 */
public class ProfileService extends GenericService{
	
	private static final CTLogger log = LoggingManager.getLogger(ProfileService.class);
	/**
	 * getLogLevel returns this when no logger exists or when the first logger has no explicit
	 * level.
	 */
	private static final int LOG_LEVEL_UNKNOWN = -1;
	
	private static final String LOGFILE_BASENAME = "ria-profile-log";
	
	//--------------------------------------------------------------------------
	//
	//  Public methods
	//
	//--------------------------------------------------------------------------
	
	public void save(ProfilerModel model)
	{
		// Get export filename based on date
		Date now = new Date();
		// The timestamp goes into the file name with one-second resolution, so two saves within
		// the same second share a name and the later one overwrites the earlier.
		SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yy_H_mm_ss");
		// The home directory is preferred and the temp directory is the fallback. If neither
		// exists and is writable, nothing is saved and no error is reported.
		File destDir = new File(System.getProperty("user.home"));
		if ((destDir.exists() == false) || 
			(destDir.canWrite() == false))
		{
			destDir = new File(System.getProperty("java.io.tmpdir"));
			if ((destDir.exists() == false) || 
				(destDir.canWrite() == false))
			{
				return;
			}
		}
		File exportFile = new File(destDir, LOGFILE_BASENAME + "-" + formatter.format(now));
		
		// Export data
		try {
			FileOutputStream fos = new FileOutputStream(exportFile);			
			// The PrintStream in exportData absorbs its own write errors, so this catch mostly
			// sees failures to open, flush or close the file.
			exportData(model, fos, now);			
			fos.flush();
			fos.close();
		} catch (IOException ioe) {
			
			ioe.printStackTrace();
			log.error(ioe);
		}
	}
	
	public void setLogLevel(int level)
	{
		Enumeration loggers = LogManager.getCurrentLoggers();
		while (loggers.hasMoreElements())
		{
			Logger logger = (Logger)loggers.nextElement();
			// INFO is passed as the default for the conversion, and the same resulting level is
			// applied to every current logger.
			Level l = LoggingLevel.toLevel(level, LoggingLevel.INFO);			
			logger.setLevel(l);
		}
	}
	
	public int getLogLevel()
	{
		Enumeration loggers = LogManager.getCurrentLoggers();
		if (loggers.hasMoreElements())
		{
			// Only the first logger is read, which is representative after setLogLevel has given
			// every logger the same level.
			Logger logger = (Logger)loggers.nextElement();
			Level l = logger.getLevel();
			// Loggers without an explicitly set level report none
			if (l == null)
			{
				return LOG_LEVEL_UNKNOWN;
			}
			return l.toInt();
		}
		
		return LOG_LEVEL_UNKNOWN;
	}
	
	//--------------------------------------------------------------------------
	//
	//  Private/internal methods
	//
	//--------------------------------------------------------------------------
	
	/**
	 * Generate the log dump file content
	 */
	private static void exportData(ProfilerModel model, OutputStream out, Date exportTime) throws IOException
	{
		// Write title and date
		PrintStream ps = new PrintStream(out);
		ps.println("Web framework profiler dump");
		ps.println("===========================");
		ps.println("Date: " + exportTime);
		
		// Export memory snapshots
		exportMemoryModel(model.getMemoryModel(), ps);
		
		// Export checkpoints
		exportCheckpointModel(model.getCheckpointModel(), ps);
		
		// Export remote operation invocations
		exportInvocationModel(model.getRemoteObjectModel(), ps);
		
		ps.println("\n\nExport complete.");
	}
	
	private static void exportMemoryModel(MemoryModel model, PrintStream ps) throws IOException
	{
		ps.println("\n\nMemory Snapshots\n================\n");
		
		ps.println("Snapshot Time            Snapshot Bytes");
		
		// Exit early if model contains no snapshots
		if ((model.getSnapshots() == null) ||
			(model.getSnapshots().isEmpty()))
		{
			ps.println("No snapshots recorded\n");
			return;
		}
		
		// -1 marks that no previous snapshot exists yet, so the first row prints without a delta.
		long lastSnapshot = -1;
		SimpleDateFormat formatter = new SimpleDateFormat("H:mm:ss");
		
		for (MemorySnapshot snapShot : model.getSnapshots())
		{
			Date snapshotDate = new Date(snapShot.getSnapshotTime());
			long snapShotSize = snapShot.getSnapshotBytes();
			
			// Time and byte count are left-aligned in 25-character columns. Later rows append the
			// signed change, e.g. sizes 1000 then 1200 print '(delta: +200)'.
			ps.printf("%-25s  %-25s", formatter.format(snapshotDate), snapShotSize);
			if (lastSnapshot >= 0)
			{
				ps.printf(" (delta: %+d)\n", snapShotSize - lastSnapshot);
			}
			else
			{
				ps.printf("\n");
			}
			
			lastSnapshot = snapShotSize;
		}
	}
	
	private static void exportCheckpointModel(CheckpointModel model, PrintStream ps) throws IOException
	{
		ps.println("\n\nCheckpoints\n===========\n");
		
		// Exit early if model contains no checkpoints
		if ((model.getCheckpoints() == null) ||
			(model.getCheckpoints().isEmpty()))
		{
			ps.println("No checkpoints recorded");
			return;
		}
		
		ps.println("Name                           Duration");
		
		for (Checkpoint checkpoint : model.getCheckpoints())
		{
			// Id and duration are right-aligned in 30-character columns, and the duration carries
			// an 'ms' suffix.
			ps.printf("%30s  %30s\n", checkpoint.getId(), Long.toString(checkpoint.getDuration()) + "ms");
		}
	}
	
	private static void exportInvocationModel(RemoteObjectModel model, PrintStream ps) throws IOException
	{
		ps.println("\n\nRemote Object Invocations\n=========================\n");
		
		// Exit early if model contains no invocations
		if ((model.getInvocationList() == null) ||
			(model.getInvocationList().isEmpty()))
		{
			ps.println("No invocations recorded");
			return;
		}
		
		for (Invocation invocation : model.getInvocationList())
		{			
			ps.println(invocation.getRemoteObjectName() + "." + invocation.getOperationName() + "()");
			
			
			String annotation = invocation.getAnnotation();
			if ((annotation != null) &&
				(annotation.length() > 0))
			{
				ps.println(annotation);
			}
			
			
			// The numeric state is turned into readable text by Invocation.getStateString.
			ps.println("Result: " + Invocation.getStateString(invocation.getState()) + " (duration: + " + Long.toString(invocation.getDuration()) + "ms)");
			
			// A lone asterisk between blank lines separates consecutive invocation blocks.
			ps.println("\n*\n");
		}
	}
}
