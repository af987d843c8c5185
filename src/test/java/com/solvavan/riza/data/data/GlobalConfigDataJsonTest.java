/*
 * Checks that a Moshi built with no extra factories picks the generated GlobalConfigData adapter,
 * reads known fields, skips unknown ones and fills absent ones with defaults. It also checks that
 * written JSON reads back to an equal object, and that a missing required field is rejected.
 */
package com.solvavan.riza.data.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

/**
 * The server's global config read and written through a Moshi built as the app builds it, which
 * finds the checked-in GlobalConfigDataJsonAdapter by name.
 */
public class GlobalConfigDataJsonTest {
    /**
     * JUnit makes a new instance for each test, so each test builds its own adapter.
     */
    private final JsonAdapter<GlobalConfigData> adapter =
            new Moshi.Builder().build().adapter(GlobalConfigData.class);

    @Test
    public void readsAndWritesTheServerConfig() throws Exception {
        // Checking the toString proves the generated adapter was found rather than a reflective
        // one.
        assertTrue(adapter.toString(), adapter.toString().startsWith("GeneratedJsonAdapter(GlobalConfigData)"));

        // The unknown key "newKey" holds an array and is skipped without an error.
        GlobalConfigData config = adapter.fromJson(
                "{\"isShowAd\":1,\"popupType\":2,\"saveType\":3,\"moreTemplatePic\":\"https://x/p.png\",\"newKey\":[1]}");
        assertEquals(1, config.isShowAd());
        assertEquals(2, config.getPopupType());
        assertEquals(3, config.getSaveType());
        assertEquals("https://x/p.png", config.getMoreTemplatePic());
        // Absent keys take the data class defaults.
        assertEquals(1, config.isEnableAd());
        assertEquals(2, config.getSavePageBannerType());
        assertNull(config.getShootingFaceStickerIcon());

        // The round trip relies on GlobalConfigData's equals comparing every field.
        assertEquals(config, adapter.fromJson(adapter.toJson(config)));
    }

    @Test
    public void rejectsConfigWithoutRequiredField() throws Exception {
        try {
            adapter.fromJson("{\"isShowAd\":1}");
            // fail() is reached only if a config without popupType parses.
            fail();
        } catch (JsonDataException expected) {
            // The exception message has to name the missing field.
            assertTrue(expected.getMessage(), expected.getMessage().contains("popupType"));
        }
    }
}
