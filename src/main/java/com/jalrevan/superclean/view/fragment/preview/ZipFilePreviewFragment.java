/*
 * Reads the entry names of the zip archive and lists them in archive order, or shows an
 * unreadable-archive message.
 */
package com.jalrevan.superclean.view.fragment.preview;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevan.superclean.model.clean.CleanObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Lists the entries of the zip archive. */
public class ZipFilePreviewFragment extends BaseFilePreviewFragment {
    public ZipFilePreviewFragment(CleanObject cleanObject, int position) {
        super(cleanObject, position);
    }

    @Override
    protected View createContentView(Context context) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the archive even after a read error.
        try (ZipFile zip = new ZipFile(cleanObject.filePath)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                names.add(entries.nextElement().getName());
            }
        } catch (IOException e) {
            return message(context, cleanObject.fileName + "\n压缩包无法打开");
        }
        ListView list = new ListView(context);
        // Directory entries keep their trailing slash in the shown names.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        return list;
    }
}
