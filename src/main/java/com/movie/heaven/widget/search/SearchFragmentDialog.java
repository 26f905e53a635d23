package com.movie.heaven.widget.search;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.movie.heaven.R;
import com.movie.heaven.util.KeyboardUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

/**
 * The search box that every search button opens, at the top of the screen. One instance may be
 * shown again and again; show's type picks the input (TYPE_KEYWORD a title, TYPE_URL a web
 * address) and text fills the box. A search hands the trimmed text to the listener and closes the
 * box; an empty one is refused and the box stays.
 */
public class SearchFragmentDialog extends DialogFragment {

    private static final String TAG = "SearchFragmentDialog";

    /**
     * Any type other than TYPE_URL is handled as a keyword search.
     */
    public static final int TYPE_KEYWORD = 1;
    public static final int TYPE_URL = 3;

    private IOnSearchClickListener listener;
    private int type = TYPE_KEYWORD;
    private String text;
    private EditText etSearch;

    public static SearchFragmentDialog newInstance() {
        return new SearchFragmentDialog();
    }

    public void setOnSearchClickListener(IOnSearchClickListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, int type) {
        show(manager, type, null);
    }

    public void show(FragmentManager manager, int type, String text) {
        // A second show while the dialog is added returns without touching type or text, so a
        // double tap cannot add the same fragment twice.
        if (isAdded()) {
            return;
        }
        // Kept in fields and read in onCreateView, so they must be set before the dialog is shown.
        this.type = type;
        this.text = text;
        show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog's title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search, container, false);
        etSearch = view.findViewById(R.id.et_search);
        if (type == TYPE_URL) {
            etSearch.setHint(R.string.search_hint_url);
            // The URI variation asks the keyboard for address-friendly keys.
            etSearch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            etSearch.setImeOptions(EditorInfo.IME_ACTION_GO);
        } else {
            etSearch.setHint(R.string.search_hint_keyword);
            etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
        if (!StringUtil.isEmpty(text)) {
            etSearch.setText(text);
            // Puts the cursor at the end so typing continues the given text.
            etSearch.setSelection(text.length());
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        view.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing happens here because the dialog and its window exist by onStart: full
        // width, wrap height, pinned to the top.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // etSearch is set in onCreateView, which runs before onStart.
        KeyboardUtil.showKeyboard(etSearch);
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        if (StringUtil.isEmpty(keyword)) {
            // Whitespace alone counts as empty because of the trim; the hint of the current type
            // serves as the prompt.
            ToastUtil.show(getString(type == TYPE_URL ? R.string.search_hint_url : R.string.search_hint_keyword));
            return;
        }
        // Hidden before dismiss, while the fragment is still attached and requireContext still has
        // a context.
        KeyboardUtil.hideKeyboard(requireContext(), etSearch);
        dismiss();
        if (listener != null) {
            // A null listener makes a search only close the box.
            listener.OnSearchClick(keyword);
        }
    }
}
