/*
 * Checks that the clean manager's media scan reports one group callback per file type in a fixed
 * order, then a finish callback. Files are written to external storage and the scan is started.
 * The test thread then polls while idling the main looper, so callbacks posted to it are delivered
 * before the assertions.
 */
package com.jalrevan.superclean.model.clean;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalrevan.superclean.utils.CleanManagerTest.put;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaScanTest {
    @Test
    public void mediaScanGroupsFilesByType() throws Exception {
        put("Download/d.pdf", 100);
        put("DCIM/Camera/p.jpg", 200);
        put("Music/s.mp3", 300);
        put("Movies/v.mp4", 400);
        Map<String, CleanObjectGroup> groups = new LinkedHashMap<>();
        List<String> calls = new ArrayList<>();
        CleanManager.OnScanListener listener = new CleanManager.OnScanListener() {
            @Override
            public void onScanFinish() {
                calls.add("finish");
            }

            @Override
            public void onScanGroup(String groupType, CleanObjectGroup group) {
                groups.put(groupType, group);
                calls.add(groupType);
            }
        };
        CleanManager manager = CleanManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setOnScanListener(listener);
        manager.startScan();
        // Up to 500 rounds of 20 ms, about 10 seconds, stopping as soon as finish is recorded.
        for (int i = 0; i < 500 && !calls.contains("finish"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Detached before asserting so the manager keeps no reference to this listener.
        manager.removeOnScanListener(listener);
        assertEquals("[download, doc, audio, image, video, finish]", calls.toString());
        // d.pdf is expected both as the first entry of the download group and, with its 100 bytes,
        // as the whole of the doc group.
        assertEquals("d.pdf", groups.get("download").getObjectList().get(0).fileName);
        assertEquals(100, groups.get("doc").getTotalLength());
        assertEquals(300, groups.get("audio").getTotalLength());
        assertEquals("image", groups.get("image").getObjectList().get(0).fileTypeName);
        assertEquals(".mp4", groups.get("video").getObjectList().get(0).suffix);
    }
}
