package j.w.q;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the Room runtime's TableInfo under the shrunk name the given code calls; see README.
 * It describes one table (columns, foreign keys, user-made indices), either as expected by the code
 * or as read from a database with {@link #a(j.y.a.b, String)}, so the two can be compared.
 */
public class c_2 {
    public final String name;
    public final Map<String, a> columns;
    public final Set<b> foreignKeys;
    public final Set<d> indices;

    public c_2(String name, Map<String, a> columns, Set<b> foreignKeys, Set<d> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the table as it is stored in the database. */
    public static c_2 a(j.y.a.b db, String table) {
        SQLiteDatabase sql = ((j.y.a.f.a) db).a;
        return new c_2(table, readColumns(sql, table), readForeignKeys(sql, table), readIndices(sql, table));
    }

    private static Map<String, a> readColumns(SQLiteDatabase sql, String table) {
        Map<String, a> columns = new HashMap<>();
        try (Cursor c = sql.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                String column = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(column, new a(column,
                        c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0,
                        c.getInt(c.getColumnIndexOrThrow("pk")),
                        c.getString(c.getColumnIndexOrThrow("dflt_value")),
                        2));
            }
        }
        return columns;
    }

    private static Set<b> readForeignKeys(SQLiteDatabase sql, String table) {
        // One foreign key spans several rows (one per column), grouped by id and ordered by seq.
        Map<Integer, String[]> heads = new TreeMap<>();
        Map<Integer, TreeMap<Integer, String[]>> pairs = new TreeMap<>();
        try (Cursor c = sql.rawQuery("PRAGMA foreign_key_list(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndexOrThrow("id"));
                heads.put(id, new String[] {
                        c.getString(c.getColumnIndexOrThrow("table")),
                        c.getString(c.getColumnIndexOrThrow("on_delete")),
                        c.getString(c.getColumnIndexOrThrow("on_update"))});
                pairs.computeIfAbsent(id, k -> new TreeMap<>()).put(c.getInt(c.getColumnIndexOrThrow("seq")),
                        new String[] {c.getString(c.getColumnIndexOrThrow("from")),
                                c.getString(c.getColumnIndexOrThrow("to"))});
            }
        }
        Set<b> keys = new HashSet<>();
        for (Map.Entry<Integer, String[]> head : heads.entrySet()) {
            List<String> from = new ArrayList<>();
            List<String> to = new ArrayList<>();
            for (String[] pair : pairs.get(head.getKey()).values()) {
                from.add(pair[0]);
                to.add(pair[1]);
            }
            String[] h = head.getValue();
            keys.add(new b(h[0], h[1], h[2], from, to));
        }
        return keys;
    }

    private static Set<d> readIndices(SQLiteDatabase sql, String table) {
        Set<d> indices = new HashSet<>();
        try (Cursor c = sql.rawQuery("PRAGMA index_list(`" + table + "`)", null)) {
            int originIndex = c.getColumnIndex("origin");
            while (c.moveToNext()) {
                String index = c.getString(c.getColumnIndexOrThrow("name"));
                // Only indices made by CREATE INDEX ('c'), not those behind UNIQUE or PRIMARY KEY.
                boolean userMade = originIndex >= 0
                        ? "c".equals(c.getString(originIndex))
                        : !index.startsWith("sqlite_autoindex_");
                if (userMade) {
                    indices.add(new d(index, c.getInt(c.getColumnIndexOrThrow("unique")) == 1,
                            readIndexColumns(sql, index)));
                }
            }
        }
        return indices;
    }

    private static List<String> readIndexColumns(SQLiteDatabase sql, String index) {
        TreeMap<Integer, String> bySeq = new TreeMap<>();
        try (Cursor c = sql.rawQuery("PRAGMA index_info(`" + index + "`)", null)) {
            while (c.moveToNext()) {
                bySeq.put(c.getInt(c.getColumnIndexOrThrow("seqno")), c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return new ArrayList<>(bySeq.values());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) o;
        return Objects.equals(name, other.name) && Objects.equals(columns, other.columns)
                && Objects.equals(foreignKeys, other.foreignKeys) && Objects.equals(indices, other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys, indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + sorted(columns == null ? null : columns.values())
                + ", foreignKeys=" + sorted(foreignKeys) + ", indices=" + sorted(indices) + "}";
    }

    private static <E extends Comparable<E>> List<E> sorted(Collection<E> items) {
        if (items == null) {
            return null;
        }
        List<E> list = new ArrayList<>(items);
        Collections.sort(list);
        return list;
    }

    /** A column. Two columns are equal on name, type affinity, NOT NULL and primary key position. */
    public static class a implements Comparable<a> {
        public final String name;
        public final String type;
        public final String affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        /** 1: declared by the code, 2: read from the database. */
        public final int createdFrom;

        public a(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                 int createdFrom) {
            this.name = name;
            this.type = type;
            this.affinity = affinityOf(type);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        /** SQLite's rules for the affinity of a declared type (section 3.1 of its datatype page). */
        private static String affinityOf(String type) {
            String t = type == null ? "" : type.toUpperCase(Locale.ROOT);
            if (t.contains("INT")) {
                return "INTEGER";
            }
            if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT")) {
                return "TEXT";
            }
            if (t.isEmpty() || t.contains("BLOB")) {
                return "BLOB";
            }
            if (t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB")) {
                return "REAL";
            }
            return "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a)) {
                return false;
            }
            a other = (a) o;
            return Objects.equals(name, other.name) && affinity.equals(other.affinity)
                    && notNull == other.notNull && primaryKeyPosition == other.primaryKeyPosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public int compareTo(a other) {
            return name.compareTo(other.name);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
                    + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='"
                    + defaultValue + "'}";
        }
    }

    /** A foreign key. */
    public static class b implements Comparable<b> {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public b(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                 List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof b)) {
                return false;
            }
            b other = (b) o;
            return Objects.equals(referenceTable, other.referenceTable) && Objects.equals(onDelete, other.onDelete)
                    && Objects.equals(onUpdate, other.onUpdate) && Objects.equals(columnNames, other.columnNames)
                    && Objects.equals(referenceColumnNames, other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public int compareTo(b other) {
            int byTable = referenceTable.compareTo(other.referenceTable);
            return byTable != 0 ? byTable : columnNames.toString().compareTo(other.columnNames.toString());
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='"
                    + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames="
                    + referenceColumnNames + "}";
        }
    }

    /** An index made by CREATE INDEX. */
    public static class d implements Comparable<d> {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public d(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof d)) {
                return false;
            }
            d other = (d) o;
            return Objects.equals(name, other.name) && unique == other.unique
                    && Objects.equals(columns, other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public int compareTo(d other) {
            return name.compareTo(other.name);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
