// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: a query
// over the objects of one class in the in-memory store (or over a list or results). Conditions are
// ANDed, or() starts an alternative, beginGroup()/endGroup() nest, not() negates the next condition;
// a dotted field name follows links and lists (any element may match). Sort, distinct and limit
// apply in the order they are called.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class RealmQuery<E> {

    interface Condition {
        boolean test(Object row);
    }

    interface Step {
        List<Object> apply(List<Object> rows);
    }

    // A group is an OR of clauses, each clause an AND of conditions.
    private static final class Group implements Condition {
        final List<List<Condition>> clauses = new ArrayList<>();
        boolean negated;

        Group() {
            clauses.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object row) {
            boolean any = false;
            for (List<Condition> clause : clauses) {
                boolean all = true;
                for (Condition c : clause) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    any = true;
                    break;
                }
            }
            return negated != any;
        }
    }

    final Realm realm;
    final RealmStore store;
    final Class<E> clazz;
    private final List<E> base;
    private final Group root = new Group();
    private final List<Group> stack = new ArrayList<>();
    private final List<Step> steps = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz, List<E> base) {
        this(realm, realm.store, clazz, base);
    }

    RealmQuery(Realm realm, RealmStore store, Class<E> clazz, List<E> base) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.base = base;
        stack.add(root);
    }

    private RealmQuery(RealmQuery<E> source) {
        this(source.realm, source.store, source.clazz, source.base);
        root.clauses.clear();
        root.clauses.addAll(source.root.clauses);
        steps.addAll(source.steps);
    }

    private Group current() {
        return stack.get(stack.size() - 1);
    }

    private RealmQuery<E> add(Condition condition) {
        if (negateNext) {
            negateNext = false;
            final Condition inner = condition;
            condition = row -> !inner.test(row);
        }
        List<List<Condition>> clauses = current().clauses;
        clauses.get(clauses.size() - 1).add(condition);
        return this;
    }

    // ---- field values ----

    static List<Object> values(Object row, String path) {
        List<Object> out = new ArrayList<>();
        collect(row, path.split("\\."), 0, out);
        return out;
    }

    private static void collect(Object obj, String[] names, int i, List<Object> out) {
        if (obj == null) {
            if (i > 0) out.add(null);
            return;
        }
        Field f = RealmStore.meta(obj.getClass()).field(names[i]);
        Object v = RealmStore.get(f, obj);
        if (i == names.length - 1) {
            out.add(v);
        } else if (v instanceof Collection) {
            for (Object e : (Collection<?>) v) collect(e, names, i + 1, out);
        } else if (v != null) {
            collect(v, names, i + 1, out);
        }
    }

    private RealmQuery<E> any(final String field, final java.util.function.Predicate<Object> match) {
        return add(row -> {
            for (Object v : values(row, field)) {
                if (match.test(v)) return true;
            }
            return false;
        });
    }

    static boolean same(Object a, Object b, boolean caseSensitive) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            if (isFloating(a) || isFloating(b)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) == 0;
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        if (a instanceof String && b instanceof String) {
            return caseSensitive ? a.equals(b) : ((String) a).equalsIgnoreCase((String) b);
        }
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    private static boolean isFloating(Object n) {
        return n instanceof Double || n instanceof Float;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (isFloating(a) || isFloating(b)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static String fold(String s, Case casing) {
        return casing == Case.INSENSITIVE ? s.toLowerCase() : s;
    }

    // ---- conditions ----

    private RealmQuery<E> eq(String field, Object value, boolean caseSensitive) {
        return any(field, v -> same(v, value, caseSensitive));
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return eq(field, value, casing == Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, Byte value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Short value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Float value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return eq(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return eq(field, value, true);
    }

    private RealmQuery<E> ne(String field, Object value) {
        not();
        return eq(field, value, true);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return ne(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return ne(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, Long value) {
        return ne(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return ne(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, Date value) {
        return ne(field, value);
    }

    private RealmQuery<E> inValues(String field, Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return any(field, v -> {
            for (Object value : values) {
                if (same(v, value, true)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> in(String field, String[] values) {
        return inValues(field, values);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return inValues(field, values);
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return inValues(field, values);
    }

    private RealmQuery<E> cmp(String field, Object value, int low, int high) {
        return any(field, v -> {
            if (v == null) return false;
            int c = compare(v, value);
            return c >= low && c <= high;
        });
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return cmp(field, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String field, double value) {
        return cmp(field, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String field, Date value) {
        return cmp(field, value, 1, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return cmp(field, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, double value) {
        return cmp(field, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) {
        return cmp(field, value, 0, 1);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return cmp(field, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String field, double value) {
        return cmp(field, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String field, Date value) {
        return cmp(field, value, -1, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) {
        return cmp(field, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, double value) {
        return cmp(field, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) {
        return cmp(field, value, -1, 0);
    }

    public RealmQuery<E> between(String field, long from, long to) {
        return any(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> between(String field, double from, double to) {
        return any(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> between(String field, Date from, Date to) {
        return any(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> isNull(String field) {
        return any(field, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        not();
        return isNull(field);
    }

    public RealmQuery<E> isEmpty(String field) {
        return any(field, v -> (v instanceof String && ((String) v).isEmpty())
                || (v instanceof Collection && ((Collection<?>) v).isEmpty())
                || (v instanceof byte[] && ((byte[]) v).length == 0));
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return any(field, v -> (v instanceof String && !((String) v).isEmpty())
                || (v instanceof Collection && !((Collection<?>) v).isEmpty())
                || (v instanceof byte[] && ((byte[]) v).length > 0));
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return any(field, v -> v instanceof String && fold((String) v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return beginsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return any(field, v -> v instanceof String && fold((String) v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> endsWith(String field, String value) {
        return endsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String field, String value, Case casing) {
        return any(field, v -> v instanceof String && fold((String) v, casing).endsWith(fold(value, casing)));
    }

    // '*' matches any run of characters, '?' one character.
    public RealmQuery<E> like(String field, String value) {
        return like(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> like(String field, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '*') regex.append(".*");
            else if (c == '?') regex.append('.');
            else regex.append(Pattern.quote(String.valueOf(c)));
        }
        final Pattern pattern = Pattern.compile(regex.toString(), casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL : Pattern.DOTALL);
        return any(field, v -> v instanceof String && pattern.matcher((String) v).matches());
    }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.negated = negateNext;
        negateNext = false;
        List<List<Condition>> clauses = current().clauses;
        clauses.get(clauses.size() - 1).add(group);
        stack.add(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (stack.size() == 1) {
            throw new UnsupportedOperationException("Subgroup was not started by a beginGroup()");
        }
        stack.remove(stack.size() - 1);
        return this;
    }

    public RealmQuery<E> or() {
        current().clauses.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    // ---- ordering ----

    public RealmQuery<E> sort(String field) {
        return sort(new String[]{field}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String field, Sort sortOrder) {
        return sort(new String[]{field}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String field1, Sort sortOrder1, String field2, Sort sortOrder2) {
        return sort(new String[]{field1, field2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(final String[] fields, final Sort[] orders) {
        if (fields.length != orders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        steps.add(rows -> {
            List<Object> sorted = new ArrayList<>(rows);
            sorted.sort(comparator(fields, orders));
            return sorted;
        });
        return this;
    }

    static Comparator<Object> comparator(final String[] fields, final Sort[] orders) {
        return (a, b) -> {
            for (int i = 0; i < fields.length; i++) {
                int c = compare(first(values(a, fields[i])), first(values(b, fields[i])));
                if (c != 0) return orders[i] == Sort.DESCENDING ? -c : c;
            }
            return 0;
        };
    }

    private static Object first(List<Object> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    public RealmQuery<E> distinct(final String field, final String... remainingFields) {
        steps.add(rows -> {
            List<Object> out = new ArrayList<>();
            Set<List<Object>> seen = new HashSet<>();
            for (Object row : rows) {
                List<Object> key = new ArrayList<>();
                key.add(first(values(row, field)));
                for (String f : remainingFields) key.add(first(values(row, f)));
                if (seen.add(key)) out.add(row);
            }
            return out;
        });
        return this;
    }

    public RealmQuery<E> limit(final long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only limits >= 1 are allowed. Yours was: " + limit);
        }
        steps.add(rows -> rows.size() <= limit ? rows : new ArrayList<>(rows.subList(0, (int) limit)));
        return this;
    }

    // ---- running ----

    @SuppressWarnings("unchecked")
    List<E> run() {
        if (realm != null && realm.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        List<Object> rows = base != null ? new ArrayList<Object>(base) : store.rows(clazz);
        List<Object> out = new ArrayList<>();
        for (Object row : rows) {
            if (!RealmStore.isDeleted(row) && root.test(row)) out.add(row);
        }
        for (Step step : steps) {
            out = step.apply(out);
        }
        return (List<E>) out;
    }

    RealmQuery<E> copy() {
        return new RealmQuery<>(this);
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, false);
    }

    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this, true);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    public Number max(String field) {
        return RealmResults.aggregate(run(), field, 1);
    }

    public Number min(String field) {
        return RealmResults.aggregate(run(), field, -1);
    }

    public Number sum(String field) {
        return RealmResults.sum(run(), field);
    }

    public double average(String field) {
        return RealmResults.average(run(), field);
    }

    public Date maximumDate(String field) {
        return (Date) RealmResults.extreme(run(), field, 1);
    }

    public Date minimumDate(String field) {
        return (Date) RealmResults.extreme(run(), field, -1);
    }
}
