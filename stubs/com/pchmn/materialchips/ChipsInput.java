// Stand-in for com.pchmn.materialchips.ChipsInput (MaterialChipsInput library, not served):
// a row of chips, a text field and a suggestion list. Typing filters the filterable list by label
// (case-insensitive contains); clicking a suggestion adds it as a chip; clicking a chip removes it.
package com.pchmn.materialchips;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChipsInput extends LinearLayout {

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }

    private final List<ChipInterface> selected = new ArrayList<>();
    private final List<ChipsListener> listeners = new ArrayList<>();
    private List<? extends ChipInterface> filterableList = new ArrayList<>();
    private final LinearLayout chipRow;
    private final EditText editText;
    private final LinearLayout suggestions;

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        chipRow = new LinearLayout(context);
        scroll.addView(chipRow);
        addView(scroll);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // The hint is fixed in this stub; the library takes it from its hint XML attribute, which
        // is not read here.
        editText.setHint("Search");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestions = new LinearLayout(context);
        suggestions.setOrientation(VERTICAL);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (ChipsListener l : new ArrayList<>(listeners)) {
                    l.onTextChanged(s);
                }
                showSuggestions();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void addChipsListener(ChipsListener listener) {
        listeners.add(listener);
    }

    public void setFilterableList(List<? extends ChipInterface> list) {
        filterableList = list;
        showSuggestions();
    }

    /** The current selection (the live list, not a copy). */
    public List<? extends ChipInterface> getSelectedChipList() {
        return selected;
    }

    public EditText getEditText() {
        return editText;
    }

    private void showSuggestions() {
        suggestions.removeAllViews();
        String query = editText.getText().toString().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return;
        }
        for (final ChipInterface chip : filterableList) {
            String label = chip.getLabel();
            if (label == null || selected.contains(chip) || !label.toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(label);
            item.setPadding(24, 20, 24, 20);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addChip(chip);
                }
            });
            suggestions.addView(item);
        }
    }

    private void addChip(final ChipInterface chip) {
        selected.add(chip);
        TextView chipView = new TextView(getContext());
        chipView.setText(chip.getLabel() + "  \u2715");
        chipView.setPadding(24, 12, 24, 12);
        // Any click on a chip removes it in this stub, whereas the library by default opens a
        // detailed view of the chip with its own delete button.
        chipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected.remove(chip);
                chipRow.removeView(v);
                for (ChipsListener l : new ArrayList<>(listeners)) {
                    l.onChipRemoved(chip, selected.size());
                }
                showSuggestions();
            }
        });
        chipRow.addView(chipView);
        editText.setText("");
        for (ChipsListener l : new ArrayList<>(listeners)) {
            l.onChipAdded(chip, selected.size());
        }
    }
}
