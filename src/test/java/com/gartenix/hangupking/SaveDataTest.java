/*
 * Exercises the save bridge end to end. saveData and saveMapData split a JSON request into three
 * files under Superfactory in external storage: user data, which is the request minus key and
 * pbData, AES-encrypted; a backup copy; and the Base64 PB data. The read calls hand those file
 * contents back unchanged. The tests decrypt with the same key and check file names, the order of
 * JS replies, the backup kept while paused, the error for a missing key, closed files, and that
 * queued saves land in order.
 */
package com.gartenix.hangupking;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import com.gartenix.api.NativeJsBridge;
import com.gartenix.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest extends AppTestBase {
    /**
     * Sixteen ASCII characters give a 16-byte AES key.
     */
    private static final String KEY = "0123456789abcdef";

    private static String read(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Superfactory/" + name);
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    /** Fails when a save file is still open after its save. */
    private static void assertSaveFilesClosed() throws Exception {
        // /proc/self/fd lists this process's open descriptors. A link that resolves into the save
        // folder means a file was left open.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                assertFalse(fd.toFile().getCanonicalPath().contains("Superfactory"));
            }
        }
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
        // Undoes CryptoUtil.encrypt: Base64-decode first, then AES with the same key.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
    }

    private static String save(String values) {
        // With sync true, the tests read the files right after the call. With sync false, they
        // wait for the JS reply.
        return "{\"uid\":\"42\",\"sync\":true,\"key\":\"" + KEY + "\",\"pbData\":\"pb-bytes\"," + values + "}";
    }

    @Test
    public void savesUserDataBackupAndPbDataAndReadsThemBack() throws Exception {
        NativeJsBridge.saveData(save("\"level\":3,\"gold\":12.5"));

        String data = read("g_spfactory_udata_42");
        // key and pbData are dropped and the other keys keep their order; 3 stays 3 and 12.5 stays
        // 12.5 through JsonUtil.
        assertEquals("{\"uid\":\"42\",\"sync\":true,\"level\":3,\"gold\":12.5}", decrypt(data));
        // The _s file is the backup and matches the main file after a save while resumed.
        assertEquals(data, read("g_spfactory_udata_42_s"));
        assertEquals("pb-bytes", new String(Base64.getDecoder().decode(read("PB_Comn_42")), UTF_8));
        // The PB reply is sent before the data reply, and nothing else reaches JS.
        assertEquals(Arrays.asList("NativeManager.onSavePBDataCall", "NativeManager.onSaveDataCall"), jsNames());
        assertEquals(1L, lastJs("NativeManager.onSaveDataCall").get("errorCode"));

        // The read returns the still-encrypted text and the stored Base64 PB text, not decoded
        // values.
        Map<String, Object> saved = JsonUtil.toMap(NativeJsBridge.readSavedData("{\"uid\":\"42\"}"));
        assertEquals(data, saved.get("data"));
        assertEquals(read("PB_Comn_42"), saved.get("pbData"));
        assertSaveFilesClosed();
    }

    @Test
    public void aSaveWhilePausedLeavesTheBackupThatReadBackupReads() throws Exception {
        NativeJsBridge.saveData(save("\"level\":3"));
        String backup = read("g_spfactory_udata_42_s");
        controller.pause();

        // While paused, the save rewrites the main file but not the backup, which keeps the level
        // 3 ciphertext.
        NativeJsBridge.saveData(save("\"level\":4"));

        assertEquals("{\"uid\":\"42\",\"sync\":true,\"level\":4}", decrypt(read("g_spfactory_udata_42")));
        assertEquals(backup, read("g_spfactory_udata_42_s"));
        // readBackup true makes the read return the _s file.
        assertEquals(backup, JsonUtil.toMap(NativeJsBridge.readSavedData("{\"uid\":\"42\",\"readBackup\":true}")).get("data"));
    }

    @Test
    public void aSaveWithoutKeyReportsTheError() {
        // Without key, the reply carries errorCode -1 and a non-null errorMsg.
        NativeJsBridge.saveData("{\"uid\":\"42\",\"sync\":true,\"level\":3}");

        Map<String, Object> res = lastJs("NativeManager.onSaveDataCall");
        assertEquals(-1L, res.get("errorCode"));
        assertNotNull(res.get("errorMsg"));
    }

    @Test
    public void savesMapDataAndReadsItBackAtOnceAndAsync() throws Exception {
        String request = "{\"uid\":\"42\",\"mid\":\"3\"}";
        NativeJsBridge.saveMapData("{\"uid\":\"42\",\"mid\":\"3\",\"sync\":true,\"key\":\"" + KEY
                + "\",\"pbData\":\"map-pb\",\"tiles\":[1,2]}");

        // Map files put the map id before the uid: g_spfactory_umdata_3_42 and PB_Map_3_42.
        String data = read("g_spfactory_umdata_3_42");
        assertEquals("{\"uid\":\"42\",\"mid\":\"3\",\"sync\":true,\"tiles\":[1,2]}", decrypt(data));
        assertEquals(data, read("g_spfactory_umdata_3_42_s"));
        assertEquals("map-pb", new String(Base64.getDecoder().decode(read("PB_Map_3_42")), UTF_8));
        assertEquals(Arrays.asList("NativeManager.onSaveMapPBDataCall", "NativeManager.onSaveMapDataCall"), jsNames());
        assertEquals(1L, lastJs("NativeManager.onSaveMapDataCall").get("errorCode"));

        String saved = NativeJsBridge.readSavedMapData(request);
        assertEquals(data, JsonUtil.toMap(saved).get("data"));
        assertEquals(read("PB_Map_3_42"), JsonUtil.toMap(saved).get("pbData"));
        assertSaveFilesClosed();
        // The async read replies through onReadSavedMapDataCall with the same JSON the sync read
        // returned.
        NativeJsBridge.readSavedMapDataAsync(request);
        waitForJs("NativeManager.onReadSavedMapDataCall", 1);
        assertEquals(Arrays.asList(saved), js("NativeManager.onReadSavedMapDataCall"));
    }

    @Test
    public void aSaveSentWhileOneRunsIsWrittenAfterIt() throws Exception {
        // All four requests share one body and have sync false, so they run in the background, and
        // replies come only through JS.
        String save = "{\"uid\":\"42\",\"mid\":\"3\",\"sync\":false,\"key\":\"" + KEY + "\",\"v\":";
        NativeJsBridge.saveData(save + "1}");
        NativeJsBridge.saveData(save + "2}");
        NativeJsBridge.saveMapData(save + "3}");
        NativeJsBridge.saveMapData(save + "4}");

        waitForJs("NativeManager.onSaveDataCall", 2);
        waitForJs("NativeManager.onSaveMapDataCall", 2);
        assertEquals(2, js("NativeManager.onSaveDataCall").size());
        assertEquals(2, js("NativeManager.onSaveMapDataCall").size());
        // User data ends at v 2 and map data at v 4: each later save is written after the earlier
        // one, and user and map saves keep separate files. mid stays in the user data because only
        // key and pbData are removed.
        assertEquals("{\"uid\":\"42\",\"mid\":\"3\",\"sync\":false,\"v\":2}", decrypt(read("g_spfactory_udata_42")));
        assertEquals("{\"uid\":\"42\",\"mid\":\"3\",\"sync\":false,\"v\":4}", decrypt(read("g_spfactory_umdata_3_42")));
    }
}
