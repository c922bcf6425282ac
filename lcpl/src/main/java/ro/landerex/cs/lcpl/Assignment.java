/*
 * Stores the value of e1 in a name that is looked up like any Symbol. checkCode must run before
 * eval, because it builds variable and replaces e1 with its conversion into the variable's type.
 * The assignment's type and value are the variable's.
 */
package ro.landerex.cs.lcpl;

public class Assignment extends Expression {

    private String symbol;
    private Expression e1;
    private Symbol variable;

    public String getSymbol() {
        return symbol;
    }
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
    public Expression getE1() {
        return e1;
    }
    public void setE1(Expression e1) {
        this.e1 = e1;
    }

    /**
     * symbol = e1; a symbol "self.name" names an attribute only
     */
    public Assignment(int lineNumber, String symbol, Expression e1) {
        super(lineNumber);
        this.symbol = symbol;
        this.e1 = e1;
    }

    public Assignment() {
    }

    @Override
    public void checkCode(Context context) throws LCPLException {
        // The name is resolved through a Symbol, so reading and writing follow the same scope
        // rules, including the attribute-only "self." form.
        variable = new Symbol(getLineNumber(), symbol);
        variable.checkCode(context);
        e1.checkCode(context);
        // e1 is replaced by its converted form; for example, void assigned to a String variable is
        // accepted here.
        e1 = e1.convert(variable.getTypeData(), context);
        setTypeData(variable.getTypeData());
    }

    @Override
    protected Value eval(Runtime runtime) throws LCPLException {
        // The right side is evaluated before the store, and the stored value is also the
        // assignment's result.
        Value value = checkedValue(e1.eval(runtime), runtime);
        variable.assign(value, runtime);
        return value;
    }

    @Override
    public String dumpName() {
        return "ASSIGN";
    }

    @Override
    public void dumpExpression() {
        System.out.print(symbol + " ");
        e1.dump();
        System.out.print(" ");
    }

}
