/*
 * Checks that AdConfigHelper accepts a config sent as Base64 of gzipped JSON, answers lookups from
 * it, and copies the raw payload into the shell_config file in the app's files directory.
 * payload() builds that encoding, so the tests depend on refreshConfig decoding Base64 first and
 * then gunzipping. The second test shows that a failed refresh returns false and leaves both the
 * in-memory config and the cache file as they were.
 */
package com.norlanex.mdt.sdk.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.adt.core.HostType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigHelperTest {

    /**
     * Placement 11 is type 1 with one mediation entry, m1, keyed k1. Placement 12 is type 4 with
     * only an ic_url. The mapps list and the cdn host are present, but nothing in these tests
     * reads them.
     */
    private static final String CONFIG = "{\"hosts\":{\"sdk\":\"http://127.0.0.1:9\",\"cdn\":\"x\"},"
            + "\"mapps\":[{\"id\":\"7\",\"app_key\":\"mk\"}],"
            + "\"placements\":[{\"id\":11,\"type\":1,\"mplacements\":[{\"id\":\"m1\",\"key\":\"k1\",\"weights\":5}]},"
            + "{\"id\":12,\"type\":4,\"ic_url\":\"http://127.0.0.1:9/page.html\"}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gzip and then Base64 with NO_WRAP, so the result is a single line of ASCII bytes. The try
     * block closes the gzip stream first, so its trailer is written before the bytes are taken.
     */
    static byte[] payload(String json) throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encode(gz.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void refreshedConfigAnswersLookupsAndIsCachedInFile() throws Exception {
        byte[] payload = payload(CONFIG);
        assertTrue(AdConfigHelper.refreshConfig(context, payload));

        assertEquals(11, AdConfigHelper.getPById("11").getId());
        assertEquals("http://127.0.0.1:9/page.html", AdConfigHelper.getPById("12").getIcUrl());
        // getPById also matches a mediation key and returns the placement that owns it, so k1
        // resolves to placement 11.
        assertEquals("by mediation key", 11, AdConfigHelper.getPById("k1").getId());
        assertNull(AdConfigHelper.getPById("nope"));
        // Lookup by mediation id m1 within placement 11. A placement without mplacements, or one
        // absent from the config, gives null rather than an exception.
        assertEquals("k1", AdConfigHelper.getMByPidAndType("m1", "11").getKey());
        assertNull("placement without mediation", AdConfigHelper.getMByPidAndType("m1", "12"));
        assertNull("unknown placement", AdConfigHelper.getMByPidAndType("m1", "99"));
        assertEquals("http://127.0.0.1:9", AdConfigHelper.getHost(context, HostType.sdk));
        assertEquals(11, AdConfigHelper.getShellConfig(context).getDefaultPlacementId());
        // The file holds the payload as received, still Base64 and gzipped, not the decoded JSON.
        assertArrayEquals(payload, Files.readAllBytes(new File(context.getFilesDir(), "shell_config").toPath()));
    }

    @Test
    public void payloadThatIsNotBase64OrNotGzipKeepsPreviousConfig() throws Exception {
        byte[] good = payload(CONFIG);
        assertTrue(AdConfigHelper.refreshConfig(context, good));
        File cacheFile = new File(context.getFilesDir(), "shell_config");

        // Bytes that do not decode as Base64 are rejected, and placement 11 still resolves, so the
        // old config stays in force.
        assertFalse(AdConfigHelper.refreshConfig(context, "%%% not base64 %%%".getBytes(StandardCharsets.UTF_8)));
        assertEquals(11, AdConfigHelper.getPById("11").getId());

        // Valid Base64 of JSON that was never gzipped must also be rejected, and the sdk host and
        // cache file from the good payload must survive it.
        assertFalse(AdConfigHelper.refreshConfig(context, Base64.encode("{\"placements\":[]}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        assertEquals(11, AdConfigHelper.getPById("11").getId());
        assertEquals("http://127.0.0.1:9", AdConfigHelper.getHost(context, HostType.sdk));
        assertArrayEquals("cache file keeps the good payload", good, Files.readAllBytes(cacheFile.toPath()));
    }
}
