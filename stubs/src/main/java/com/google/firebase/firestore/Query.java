// Stand-in for Cloud Firestore's Query: reads the collection's <doc>.json files, keeps those that
// have the orderBy field, sorts by it (numbers as numbers, else as text; without orderBy by
// document id), skips up to and including the startAfter value and keeps the first `limit`.
// As in Firestore, the order of the limit/orderBy/startAfter calls does not matter.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Query {
    final String path;
    private final String mOrderBy;
    private final long mLimit;
    private final Object mStartAfter;

    Query(String path, String orderBy, long limit, Object startAfter) {
        this.path = path;
        mOrderBy = orderBy;
        mLimit = limit;
        mStartAfter = startAfter;
    }

    public Query limit(long limit) {
        return new Query(path, mOrderBy, limit, mStartAfter);
    }

    public Query orderBy(String field) {
        return new Query(path, field, mLimit, mStartAfter);
    }

    public Query startAfter(Object... fieldValues) {
        return new Query(path, mOrderBy, mLimit, fieldValues[0]);
    }

    public Task<QuerySnapshot> get() {
        try {
            return Tasks.forResult(new QuerySnapshot(run()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private List<DocumentSnapshot> run() throws IOException {
        List<DocumentSnapshot> docs = new ArrayList<>();
        File[] files = new File(FirebaseFirestore.dataRoot(), path).listFiles();
        if (files == null) {
            return docs; // a collection nobody wrote to is empty
        }
        Arrays.sort(files);
        for (File f : files) {
            if (!f.isFile() || !f.getName().endsWith(".json")) {
                continue;
            }
            String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JsonObject data = new JsonParser().parse(json).getAsJsonObject();
            if (mOrderBy == null || data.has(mOrderBy)) {
                docs.add(new DocumentSnapshot(f.getName().replaceAll("\\.json$", ""), data));
            }
        }
        if (mOrderBy != null) {
            docs.sort(new Comparator<DocumentSnapshot>() {
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    return compareValues(a.data.get(mOrderBy), b.data.get(mOrderBy));
                }
            });
            if (mStartAfter != null) {
                JsonElement cursor = mStartAfter instanceof Number
                        ? new JsonPrimitive((Number) mStartAfter) : new JsonPrimitive(String.valueOf(mStartAfter));
                List<DocumentSnapshot> after = new ArrayList<>();
                for (DocumentSnapshot d : docs) {
                    if (compareValues(d.data.get(mOrderBy), cursor) > 0) {
                        after.add(d);
                    }
                }
                docs = after;
            }
        }
        if (mLimit >= 0 && docs.size() > mLimit) {
            docs = new ArrayList<>(docs.subList(0, (int) mLimit));
        }
        return docs;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean an = a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber();
        boolean bn = b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber();
        if (an && bn) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        if (an != bn) {
            return an ? -1 : 1; // numbers sort before text, as in Firestore
        }
        return (a.isJsonPrimitive() ? a.getAsString() : a.toString())
                .compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }
}
