package com.movie.heaven.widget.search;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.movie.heaven.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentDialogTest {

    @Test
    public void handsTheTrimmedKeywordToItsListenerAndRefusesAnEmptyOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> keywords = new ArrayList<>();
        SearchFragmentDialog dialog = SearchFragmentDialog.newInstance();
        dialog.setOnSearchClickListener(keywords::add);

        dialog.show(activity.getSupportFragmentManager(), SearchFragmentDialog.TYPE_KEYWORD);
        ShadowLooper.idleMainLooper();
        EditText input = dialog.getView().findViewById(R.id.et_search);
        // Only blanks: after trimming this counts as empty, so the listener gets nothing and the
        // dialog stays open.
        input.setText("   ");
        dialog.getView().findViewById(R.id.tv_search).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(keywords.isEmpty());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("请输入影视名称", ShadowToast.getTextOfLatestToast());

        // The listener gets the keyword without its surrounding blanks.
        input.setText(" 山海之间 ");
        dialog.getView().findViewById(R.id.tv_search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("山海之间"), keywords);
        // A keyword that is accepted also dismisses the dialog.
        assertFalse(dialog.isAdded());

        // The same instance can be shown again; TYPE_URL with a text fills the input with that
        // text.
        dialog.show(activity.getSupportFragmentManager(), SearchFragmentDialog.TYPE_URL, "127.0.0.1/a.html");
        ShadowLooper.idleMainLooper();
        assertEquals("127.0.0.1/a.html", ((EditText) dialog.getView().findViewById(R.id.et_search)).getText().toString());
    }
}
