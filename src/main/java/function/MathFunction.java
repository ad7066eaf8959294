/*
 * Base of parser functions: subclasses fix a name and argument count and compute apply from the
 * given numbers.
 */
package function;

// A named function of the expression parser, taking argumentCount numbers.
public abstract class MathFunction {
    public final String name;
    public final int argumentCount;

    public MathFunction(String name, int argumentCount) {
        this.name = name;
        this.argumentCount = argumentCount;
    }

    public abstract double apply(double... args);
}
