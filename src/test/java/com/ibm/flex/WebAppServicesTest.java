/*
 * Checks the web app's AMF services through WebAppClient, all tests against the one shared
 * embedded server. They cover sign-in, role checks on profileService, i18n bundles, configuration
 * items, the profiler dump and the log level. The profiler tests point user.home at a fresh
 * temporary folder before saving. The single file the service writes there can then be found and
 * read back.
 */
package com.ibm.flex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.flex.profile.ProfilerModel;
import com.ibm.flex.profile.checkpoint.Checkpoint;
import com.ibm.flex.profile.checkpoint.CheckpointModel;
import com.ibm.flex.profile.memory.MemoryModel;
import com.ibm.flex.profile.memory.MemorySnapshot;
import com.ibm.flex.profile.remoteobject.Invocation;
import com.ibm.flex.profile.remoteobject.RemoteObjectModel;
import com.ibm.flex.ui.service.config.ConfigurationItems;
import com.ibm.flex.ui.service.i18n.DomainBundle;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The services of the web app as a Flex client calls them over AMF.
 */
public class WebAppServicesTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/**
	 * Passes only when getLogLevel fails with a server fault; any other exception propagates and
	 * fails the test.
	 */
	private static void assertRefused(WebAppClient client) throws Exception {
		try {
			client.invoke("profileService", "getLogLevel");
			fail("profileService was reached");
		} catch (ServerStatusException expected) {
			// refused
		}
	}

	@Test
	public void signInChecksThePassword() throws Exception {
		new WebAppClient().login("alice", "alice-pw");
		try {
			new WebAppClient().login("alice", "wrong");
			fail("a wrong password was taken");
		} catch (ServerStatusException expected) {
			// refused
		}
	}

	@Test
	public void profileServiceNeedsTheRoleInAnyLetterCase() throws Exception {
		// alice is in group Administrators, the constraint's role is administrators
		assertNotNull(new WebAppClient().login("alice", "alice-pw").invoke("profileService", "getLogLevel"));
		// bob signs in but lacks the role, and a client that never signed in is refused as well.
		assertRefused(new WebAppClient().login("bob", "bob-pw"));
		assertRefused(new WebAppClient());
	}

	/**
	 * Expects exactly one bundle, named labels, and returns its greeting entry from the bundle's
	 * Dictionary.
	 */
	private static String greeting(Object[] bundles) {
		assertEquals(1, bundles.length);
		DomainBundle bundle = (DomainBundle)bundles[0];
		assertEquals("labels", bundle.getName());
		return (String)bundle.getContent().get("greeting");
	}

	@Test
	public void i18nBundlesFromTheDefaultOrAGivenFolder() throws Exception {
		WebAppClient client = new WebAppClient();
		// With three arguments the bundle comes from the default folder; the four-argument calls
		// below put a folder name before language and country.
		assertEquals("Bonjour", greeting((Object[])client.invoke("i18nService", "getApplicationBundles", "demo", "fr", "")));
		assertEquals("Hello", greeting((Object[])client.invoke("i18nService", "getApplicationBundles", "shop", "other", "de", "DE")));
		// the same application and domain in another folder has its own bundle
		assertEquals("Salut", greeting((Object[])client.invoke("i18nService", "getApplicationBundles", "demo", "other", "fr", "")));
	}

	@Test
	public void configurationItemsOfTheSystemAndOfTheIndex() throws Exception {
		Object[] items = (Object[])new WebAppClient().invoke("configurationService", "getConfigurationItems", "demo");
		assertEquals(2, items.length);
		ConfigurationItems system = (ConfigurationItems)items[0];
		assertEquals("system", system.getIdentifier());
		// getOffset gives milliseconds for the default zone now, so a zone at UTC+2 gives 7200000
		// / 60000 = 120, compared as the string 120.
		int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
		assertEquals(String.valueOf(offset), system.getItems().get("timezone.offset"));
		ConfigurationItems display = (ConfigurationItems)items[1];
		assertEquals("display", display.getIdentifier());
		assertEquals("25", display.getItems().get("page.size"));
	}

	/**
	 * Saves as alice, who has the role profileService needs, then expects exactly one file in the
	 * new folder. user.home is a JVM-wide property, and the embedded server runs in this JVM, so
	 * it sees the new value; the property is not restored afterwards.
	 */
	private String dump(ProfilerModel model) throws Exception {
		File folder = home.newFolder();
		System.setProperty("user.home", folder.getPath());
		new WebAppClient().login("alice", "alice-pw").invoke("profileService", "save", model);
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Arrays.asList turns an empty array into an empty list, so each of the three parts is set,
	 * never null.
	 */
	private static ProfilerModel model(MemorySnapshot[] snapshots, Checkpoint[] checkpoints, Invocation[] invocations) {
		ProfilerModel model = new ProfilerModel();
		model.setMemoryModel(new MemoryModel());
		model.getMemoryModel().setSnapshots(Arrays.asList(snapshots));
		model.setCheckpointModel(new CheckpointModel());
		model.getCheckpointModel().setCheckpoints(Arrays.asList(checkpoints));
		model.setRemoteObjectModel(new RemoteObjectModel());
		model.getRemoteObjectModel().setInvocationList(Arrays.asList(invocations));
		return model;
	}

	@Test
	public void profilerDumpWritesTheModel() throws Exception {
		// Snapshot times stay 0; the dump should show the second snapshot's growth as 1500 - 1000
		// = +500.
		MemorySnapshot first = new MemorySnapshot();
		first.setSnapshotBytes(1000);
		MemorySnapshot second = new MemorySnapshot();
		second.setSnapshotBytes(1500);
		Checkpoint checkpoint = new Checkpoint();
		checkpoint.setId("startup");
		checkpoint.setDuration(120);
		Invocation invocation = new Invocation();
		invocation.setRemoteObjectName("i18nService");
		invocation.setOperationName("getApplicationBundles");
		invocation.setAnnotation("labels");
		// STATE_FAULT is 2, which getStateString turns into the word fault expected in the dump.
		invocation.setState(Invocation.STATE_FAULT);
		invocation.setDuration(35);
		String dump = dump(model(new MemorySnapshot[] {first, second}, new Checkpoint[] {checkpoint},
				new Invocation[] {invocation}));
		assertTrue(dump, dump.contains("1000"));
		assertTrue(dump, dump.contains("1500") && dump.contains("(delta: +500)"));
		assertTrue(dump, dump.contains("startup") && dump.contains("120ms"));
		assertTrue(dump, dump.contains("i18nService.getApplicationBundles()\nlabels\nResult: fault (duration: + 35ms)"));
	}

	@Test
	public void emptyProfilerDumpSaysNothingWasRecorded() throws Exception {
		// Empty lists, rather than null parts, are what lead to the three nothing-recorded
		// messages.
		String dump = dump(model(new MemorySnapshot[0], new Checkpoint[0], new Invocation[0]));
		assertTrue(dump, dump.contains("No snapshots recorded"));
		assertTrue(dump, dump.contains("No checkpoints recorded"));
		assertTrue(dump, dump.contains("No invocations recorded"));
	}

	@Test
	public void logLevelIsSetAndRead() throws Exception {
		WebAppClient client = new WebAppClient().login("alice", "alice-pw");
		client.invoke("profileService", "setLogLevel", 30000);
		// Read through Number, so whatever numeric type the AMF reply carries compares as an int.
		assertEquals(30000, ((Number)client.invoke("profileService", "getLogLevel")).intValue());
	}
}
