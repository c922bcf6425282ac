/*
 * Holds the state of a run: the checked program, a reader on standard input and a stack of frames.
 * Dispatch and attribute initialisers push and pop those frames. run evaluates the program's main
 * call. builtin carries out the body-less methods of Object, IO and String.
 */
package ro.landerex.cs.lcpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Stack;

/**
 * Runs a checked program: main of a new Main object
 */
public class Runtime {

    public Program program;
    // One map a call: self, the parameters and the locals
    public Stack<HashMap<Variable, Value>> stack = new Stack<HashMap<Variable, Value>>();
    /**
     * One reader for the whole run, so text buffered by one call of in is still there for the
     * next.
     */
    private BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

    public Runtime(Program program) {
        this.program = program;
    }

    public boolean canConvert(Type from, Type to) {
        return program.canConvert(from, to);
    }

    public void run() throws LCPLException {
        program.mainCall.eval(this);
    }

    /**
     * Carries out a built-in method, one without a body, in the call's frame
     */
    protected Value builtin(Method method, HashMap<Variable, Value> frame, TreeNode loc) throws LCPLException {
        // self is found through the method's own self variable, the key Dispatch used when filling
        // the frame.
        Value self = frame.get(method.getSelf());
        switch (method.getName()) {
        case "abort":
            throw new LCPLException("Program aborted", loc);
        case "typeName":
            return new Value(self.type.getName(), this);
        case "copy":
            // Shallow copy: the new map holds the same attribute Value objects as the original.
            Value copy = new Value(self.type);
            copy.strValue = self.strValue;
            copy.attributes.putAll(self.attributes);
            return copy;
        case "out":
            // The one parameter is looked up by its FormalParam key; returning self lets out calls
            // be chained.
            System.out.print(frame.get(method.getParameters().get(0)).strValue);
            return self;
        case "in":
            try {
                String line = input.readLine();
                // At end of input the result is the empty string.
                return new Value((line == null) ? "" : line, this);
            } catch (IOException e) {
                throw new LCPLException("Cannot read the input : " + e.getMessage(), loc);
            }
        case "length":
            return new Value(self.strValue.length(), this);
        // Any name not matched above is treated as toInt; " 12" fails with Invalid number because
        // parseInt does not trim.
        default: // toInt
            try {
                return new Value(Integer.parseInt(self.strValue), this);
            } catch (NumberFormatException e) {
                throw new LCPLException("Invalid number : " + self.strValue, loc);
            }
        }
    }
}
