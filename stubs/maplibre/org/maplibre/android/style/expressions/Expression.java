// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): the style expression
// type, in Java because the project imports its static builders (Expression.eq, ...) by name.
package org.maplibre.android.style.expressions;

import java.util.Arrays;

/** An expression tree: an operator and its arguments, kept as given; the stand-in map evaluates the simple ones. */
public class Expression {
    private final String operator;
    private final Expression[] arguments;

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public String getOperator() { return operator; }

    public Expression[] getArguments() { return arguments; }

    public Object[] toArray() {
        Object[] out = new Object[arguments.length + 1];
        out[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            Expression a = arguments[i];
            out[i + 1] = a instanceof ExpressionLiteral ? ((ExpressionLiteral) a).toValue() : a.toArray();
        }
        return out;
    }

    /**
     * Strings come out unquoted, so eq(get("kind"), "park") prints as [==, [get, kind], park],
     * while the SDK's toString writes JSON-style quoted text.
     */
    @Override public String toString() { return Arrays.deepToString(toArray()); }

    /** A constant value. */
    public static class ExpressionLiteral extends Expression {
        private final Object literal;

        public ExpressionLiteral(Object object) {
            super("literal");
            this.literal = object;
        }

        public Object getLiteral() { return literal; }

        Object toValue() { return literal instanceof Object[] ? new Object[] {"literal", literal} : literal; }

        @Override public Object[] toArray() { return new Object[] {"literal", literal}; }
    }

    public static Expression literal(Object value) { return new ExpressionLiteral(value); }
    public static Expression get(String key) { return new Expression("get", literal(key)); }
    public static Expression has(String key) { return new Expression("has", literal(key)); }
    public static Expression geometryType() { return new Expression("geometry-type"); }
    public static Expression eq(Expression left, Expression right) { return new Expression("==", left, right); }
    public static Expression eq(Expression left, String right) { return eq(left, literal(right)); }
    public static Expression eq(Expression left, Number right) { return eq(left, literal(right)); }
    public static Expression eq(Expression left, boolean right) { return eq(left, literal(right)); }
    public static Expression neq(Expression left, Expression right) { return new Expression("!=", left, right); }
    public static Expression neq(Expression left, String right) { return neq(left, literal(right)); }
    public static Expression not(Expression input) { return new Expression("!", input); }
    public static Expression all(Expression... input) { return new Expression("all", input); }
    public static Expression any(Expression... input) { return new Expression("any", input); }
}
