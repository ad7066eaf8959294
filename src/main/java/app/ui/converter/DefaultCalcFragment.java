/*
 * Builds a chain of relation codes from key taps and shows it as names read from the
 * relative_names resource. Tapping "=" starts background work that shares the chain, relationMap
 * and resultHandler. splitInput turns a chain into every shorter key it can mean by repeatedly
 * replacing neighbour pairs found in REDUCTIONS. Any key or delete tap redraws the chain and
 * empties the result line, so a shown result always belongs to the current chain.
 */
package app.ui.converter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.background.TaskRunnable;

import com.example.simplecalculate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kinship terms: the user taps a chain of relations (father, mother, husband, ...) and "=" names
 * that relative. TaskRunnable TYPE_YEAR_BEFORE looks each key of splitInput up in relationMap and
 * posts the names, joined by "/", to resultHandler.
 */
public class DefaultCalcFragment extends CalcBaseFragment {
    // Relation codes of the keys, in the order of the key views.
    private static final String[] CODES = {"f", "m", "h", "w", "ob", "lb", "os", "ls", "s", "d"};
    /**
     * KEYS[i] is the key for CODES[i]; onClick relies on the two arrays having the same order and
     * length.
     */
    private static final int[] KEYS = {R.id.relative_f, R.id.relative_m, R.id.relative_h, R.id.relative_w,
            R.id.relative_ob, R.id.relative_lb, R.id.relative_os, R.id.relative_ls, R.id.relative_s, R.id.relative_d};

    // Two neighbouring relations that name a shorter chain; "" stands for oneself.
    private static final Map<String, String[]> REDUCTIONS = new HashMap<>();

    static {
        // A mother's husband is the father, and "h,w" or "w,h" reduces to the empty chain, which
        // means oneself.
        REDUCTIONS.put("m,h", new String[]{"f"});
        REDUCTIONS.put("f,w", new String[]{"m"});
        REDUCTIONS.put("h,w", new String[]{""});
        REDUCTIONS.put("w,h", new String[]{""});
        for (String parent : new String[]{"f", "m"}) {
            // A parent's son may be oneself, an older brother or a younger brother, so each such
            // pair gives three alternatives.
            REDUCTIONS.put(parent + ",s", new String[]{"", "ob", "lb"});
            REDUCTIONS.put(parent + ",d", new String[]{"", "os", "ls"});
        }
        for (String sibling : new String[]{"ob", "lb", "os", "ls"}) {
            REDUCTIONS.put(sibling + ",f", new String[]{"f"});
            REDUCTIONS.put(sibling + ",m", new String[]{"m"});
            for (String other : new String[]{"ob", "lb", "os", "ls"}) {
                // When the ages differ, other decides between brothers and sisters. For example,
                // "ob,ls" gives "", "os" and "ls", while "ob,os" keeps "os".
                boolean male = other.endsWith("b");
                // Both older, or both younger, keep the order; otherwise the age is unknown.
                REDUCTIONS.put(sibling + "," + other, sibling.charAt(0) == other.charAt(0)
                        ? new String[]{other}
                        : male ? new String[]{"", "ob", "lb"} : new String[]{"", "os", "ls"});
            }
        }
        for (String child : new String[]{"s", "d"}) {
            // A child's father is oneself or one's husband, and a child's sibling is a son or a
            // daughter.
            REDUCTIONS.put(child + ",f", new String[]{"", "h"});
            REDUCTIONS.put(child + ",m", new String[]{"", "w"});
            REDUCTIONS.put(child + ",ob", new String[]{"s"});
            REDUCTIONS.put(child + ",lb", new String[]{"s"});
            REDUCTIONS.put(child + ",os", new String[]{"d"});
            REDUCTIONS.put(child + ",ls", new String[]{"d"});
        }
    }

    // The tapped chain, codes joined by ",".
    public final StringBuilder input = new StringBuilder();
    public final Map<String, String> relationMap = new HashMap<>();
    public final Handler resultHandler = new Handler(Looper.getMainLooper(), new MessageCallback(0, this));
    public TextView textView;
    public TextView chainView;

    /**
     * The keys a chain may stand for: each pair of neighbours that names a shorter chain is
     * replaced by its alternatives, so "f,s" gives "", "ob" and "lb".
     */
    public static List<String> splitInput(String chain) {
        List<String> keys = new ArrayList<>();
        // An empty chain would split into one empty code, so it starts as an empty list instead
        // and yields the single key "".
        reduce(chain.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(chain.split(","))), keys);
        return keys;
    }

    private static void reduce(List<String> codes, List<String> keys) {
        // Only the first reducible pair is used. Each alternative is reduced again from the start,
        // and the return ends the scan, so no chain is added both reduced and unreduced.
        for (int i = 0; i + 1 < codes.size(); i++) {
            String[] alternatives = REDUCTIONS.get(codes.get(i) + "," + codes.get(i + 1));
            if (alternatives != null) {
                for (String alternative : alternatives) {
                    // Each pair of two codes becomes at most one code, so every recursion works on
                    // a shorter list and the search ends. For example, in "f,s,f" the alternative
                    // "" leaves "f", while "ob" and "lb" give "ob,f" and "lb,f", which both reduce
                    // to "f". Because keys is a list, "f" is added three times.
                    List<String> shorter = new ArrayList<>(codes.subList(0, i));
                    if (!alternative.isEmpty()) {
                        shorter.addAll(Arrays.asList(alternative.split(",")));
                    }
                    shorter.addAll(codes.subList(i + 2, codes.size()));
                    reduce(shorter, keys);
                }
                return;
            }
        }
        // Reached only when no neighbour pair is in REDUCTIONS; an empty list joins to "".
        keys.add(String.join(",", codes));
    }

    @Override
    public final void loadConfig() {
        super.loadConfig();
        relationMap.clear();
        for (String entry : getResources().getStringArray(R.array.relative_names)) {
            // Each entry must contain '='; without one, indexOf gives -1 and substring throws. The
            // text after the first '=' is the name, and a repeated key keeps the last entry.
            int split = entry.indexOf('=');
            relationMap.put(entry.substring(0, split), entry.substring(split + 1));
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Loads the names before showChain runs at the end, because showChain reads relationMap.
        loadConfig();
        View view = inflater.inflate(R.layout.fragment_relative, container, false);
        chainView = view.findViewById(R.id.relative_chain);
        textView = view.findViewById(R.id.relative_result);
        for (int key : KEYS) {
            view.findViewById(key).setOnClickListener(this);
        }
        view.findViewById(R.id.relative_delete).setOnClickListener(this);
        view.findViewById(R.id.relative_delete).setOnLongClickListener(this);
        view.findViewById(R.id.relative_equal).setOnClickListener(this);
        view.findViewById(R.id.relative_equal).setBackgroundColor(themeColor);
        showChain();
        return view;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relative_equal) {
            // The equal key starts the work on a new thread and leaves the chain and the result
            // line as they are.
            new Thread(new TaskRunnable(TaskRunnable.TYPE_YEAR_BEFORE, this)).start();
            return;
        }
        if (id == R.id.relative_delete) {
            int cut = input.lastIndexOf(",");
            // Drops the last code together with its comma, so "f,m" becomes "f". With a single
            // code, cut is -1 and max makes it clear the whole buffer.
            input.delete(Math.max(cut, 0), input.length());
        } else {
            for (int i = 0; i < KEYS.length; i++) {
                if (KEYS[i] == id) {
                    // Adds a comma only between codes, so the chain never starts with one.
                    if (input.length() > 0) {
                        input.append(',');
                    }
                    input.append(CODES[i]);
                }
            }
        }
        showChain();
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v.getId() == R.id.relative_delete) {
            input.setLength(0);
            showChain();
        }
        // Always returns true, so the long press is consumed and no click follows it.
        return true;
    }

    // "我的爸爸的妈妈" for "f,m"; the result line is cleared until "=" is tapped again.
    private void showChain() {
        StringBuilder text = new StringBuilder(getString(R.string.relative_me));
        if (input.length() > 0) {
            for (String code : input.toString().split(",")) {
                text.append('的').append(relationMap.get(code));
            }
        }
        chainView.setText(text);
        textView.setText("");
    }
}
