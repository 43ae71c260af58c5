/*
 * Hosts a TbsReaderView that opens the file when the reader accepts its type, and stops the reader
 * when the view is destroyed.
 */
package com.jalrevan.superclean.view.fragment.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrevan.superclean.model.clean.CleanObject;
import com.tencent.smtt.sdk.TbsReaderView;

/** Shows the document in the X5 document reader. */
public class TbsFilePreviewFragment extends BaseFilePreviewFragment {
    private TbsReaderView readerView;

    public TbsFilePreviewFragment(CleanObject cleanObject, int position) {
        super(cleanObject, position);
    }

    @Override
    protected View createContentView(Context context) {
        readerView = new TbsReaderView(context, null);
        // The type is the suffix without dots, so ".pdf" gives "pdf"; if the reader rejects it,
        // the empty reader view is still returned.
        if (readerView.preOpen(cleanObject.suffix.replace(".", ""), false)) {
            Bundle params = new Bundle();
            params.putString("filePath", cleanObject.filePath);
            params.putString("tempPath", context.getCacheDir().getPath());
            readerView.openFile(params);
        }
        return readerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // readerView is set in createContentView, which onCreateView always runs before any view
        // can be destroyed.
        readerView.onStop();
    }
}
