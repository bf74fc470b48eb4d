/*
 * Checks the app's cache store in the Robolectric application's file area: JSON objects saved to
 * the tmp directory and lists saved to the temp download directory are read back from their files,
 * and missing files give null for JSON and an empty list for lists. setUp prepares the root and
 * tmp folders before each test, since every test reads or writes under them.
 */
package com.dalsalio.yygh.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileStoreTest {

    @Before
    public void setUp() {
        assertTrue(FileStore.initRootDir(RuntimeEnvironment.getApplication()));
        assertTrue(FileStore.ensureTmpDir());
    }

    @Test
    public void jsonSavedIsReadBackFromDisk() throws Exception {
        assertTrue(FileStore.saveTmpJson(new JSONObject("{\"departList\":[\"a\"]}"), "h1depart.dat"));
        // Called between the save and the read so that the value asserted has to come back from
        // the file, as the test's name states.
        FileStore.clearMemory();
        assertEquals("a", FileStore.readTmpJson("h1depart.dat").getJSONArray("departList").getString(0));
    }

    @Test
    public void missingJsonFileReadsNull() {
        assertNull(FileStore.readTmpJson("nofile.dat"));
    }

    @Test
    public void accountListSurvivesSerialization() {
        AccountRecord account = new AccountRecord();
        account.setPatientCard("110101");
        account.setPassword("pw");
        ArrayList list = new ArrayList();
        list.add(account);
        FileStore.saveListToTempDownload(list, "userlist.dat");
        ArrayList read = FileUtil.readList(FileStore.getTempDownloadDir() + "userlist.dat");
        // The record is set with setPatientCard but read with getCardNo, so the test expects both
        // to refer to the same value after the list has been written to the file and read back.
        assertEquals("110101", ((AccountRecord) read.get(0)).getCardNo());
    }

    @Test
    public void missingListFileReadsEmpty() {
        assertEquals(0, ((ArrayList) FileStore.readTempDownloadFile("nolist.dat")).size());
    }
}
