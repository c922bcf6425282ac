/*
 * Runs LCPL sources through StartRun and checks the exact error text and exit status the checker
 * gives for each rejected program. A few sources are expected to pass with status 0. assertError
 * builds a source from its lines and runs it without options. It then compares the whole trimmed
 * stderr with "Error in line N : message" and requires status 1. The tests are grouped by what the
 * analysis covers: dumping, the class tree, features and overloads, conversions, expressions, and
 * name scopes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckTest {

    /**
     * Joins the lines with newlines and ends with one, so the Nth argument is line N of the
     * program; for example, source("a", "b") gives "a\nb\n".
     */
    private static String source(String... lines) {
        return String.join("\n", lines) + "\n";
    }

    /**
     * The whole of stderr must equal the message, so any extra error output fails the test, as
     * does any status other than 1.
     */
    private static void assertError(String expected, String... lines) throws Exception {
        StartRun run = StartRun.of(source(lines));
        assertEquals(expected, run.err);
        assertEquals(1, run.status);
    }

    @Test
    public void dumpPrintsTheCheckedTreeAndRunsNothing() throws Exception {
        // The "--dump" option goes before the file path, so run checks the program and prints the
        // tree instead of running it.
        StartRun run = StartRun.of(source(
                "class A",
                "    var",
                "        Int x = 1;",
                "    end;",
                "    me -> A : self; end;",
                "end;",
                "class Main inherits IO",
                "    main :",
                "        [out \"x\" + 1];",
                "        [(new A).me];",
                "    end;",
                "end;"), "--dump");
        // run.err is the assertion message, so a failing check shows what the start reported.
        assertEquals(run.err, 0, run.status);
        assertTrue(run.out, run.out.contains("( CLASS A Object\n  ( ATTRIBUTE x Int\n    = ( Int 1 )"));
        assertTrue(run.out, run.out.contains("( METHOD me A = A"));
        // The String + Int operand shows up wrapped in a CAST to String, and the bare [out ...]
        // shows up as a dispatch on ( Main self ); both are added by the analysis, not written in
        // the source.
        assertTrue(run.out, run.out.contains(
                "( IO DISPATCH ( Main self ) out ( String + ( String \"x\" ) ( String CAST ( Int 1 ) ) ) )"));
        assertTrue(run.out, run.out.contains("( A DISPATCH ( A NEW A ) me )"));
        // main would print x1 if it had run, so this proves the dump path never evaluates the
        // program.
        assertFalse(run.out, run.out.contains("x1"));
    }

    @Test
    public void classesAndTheirParents() throws Exception {
        assertError("Error in line 1 : Parent class Foo of class Main not found",
                "class Main inherits Foo main : end; end;");
        assertError("Error in line 1 : Inheritance cycle detected for class A",
                "class A inherits B end;", "class B inherits A end;", "class Main main : end; end;");
        assertError("Error in line 1 : Class Main cannot inherit String",
                "class Main inherits String main : end; end;");
        assertError("Error in line 1 : Class Main cannot inherit Int",
                "class Main inherits Int main : end; end;");
        assertError("Error in line 2 : A class with the same name already exists : IO",
                "class Main main : end; end;", "class IO end;");
        assertError("Error in line 1 : Type Main not found", "class A main : end; end;");
        assertError("Error in line 1 : Method main not found in class Main", "class Main f : end; end;");
    }

    @Test
    public void featuresAndOverloads() throws Exception {
        assertError("Error in line 2 : Type Foo not found",
                "class Main", "    var Foo x; end;", "    main : end;", "end;");
        assertError("Error in line 3 : A method with the same name already exists in class Main : main",
                "class Main", "    main : end;", "    main : end;", "end;");
        assertError("Error in line 2 : An attribute with the same name already exists in class Main : x",
                "class Main", "    var Int x; String x; end;", "    main : end;", "end;");
        assertError("Error in line 2 : A formal parameter with the same name already exists : x",
                "class Main", "    f Int x, Int x : end;", "    main : end;", "end;");
        assertError("Error in line 3 : Return type changed in overloaded method.",
                "class A f -> Int : 1; end; end;",
                "class Main inherits A", "    f -> String : \"a\"; end;", "    main : end;", "end;");
        assertError("Error in line 3 : Overloaded method has a different number of parameters",
                "class A f Int x : end; end;",
                "class Main inherits A", "    f : end;", "    main : end;", "end;");
        assertError("Error in line 3 : Parameter x has a different type in overloaded method.",
                "class A f Int x : end; end;",
                "class Main inherits A", "    f String x : end;", "    main : end;", "end;");
    }

    @Test
    public void conversionsFollowTheClassTree() throws Exception {
        String classes = "class A end; class B inherits A end;";
        // This source must pass: void converts to String, a B to its parent A, a String to Object,
        // and 1 + s is a String.
        StartRun run = StartRun.of(source(classes, "class Main main :",
                "    local String s = void; A a = new B; Object o = \"s\"; String n = 1 + s; end;", "end; end;"));
        assertEquals(run.err, 0, run.status);
        // The reverse directions fail: void does not convert into Int, and an A does not convert
        // into its child B.
        assertError("Error in line 3 : Cannot convert a value of type void into Int",
                classes, "class Main main :", "    local Int i = void; end;", "end; end;");
        assertError("Error in line 3 : Cannot convert a value of type A into B",
                classes, "class Main main :", "    local B b = new A; end;", "end; end;");
        // A method with no return type has type (none), which converts into nothing.
        assertError("Error in line 2 : Cannot convert a value of type (none) into Int",
                "class Main f : end; main :", "    local Int i = [f]; end;", "end; end;");
        assertError("Error in line 3 : Cannot cast a value of type Int into A",
                classes, "class Main main :", "    {A 1};", "end; end;");
        // In a static dispatch like (new A).B.typeName, the object must convert into the named
        // class B.
        assertError("Error in line 3 : Cannot convert a value of type A into B",
                classes, "class Main main :", "    [(new A).B.typeName];", "end; end;");
    }

    @Test
    public void expressions() throws Exception {
        assertError("Error in line 3 : Method f takes 1 arguments, not 2",
                "class Main", "    f Int x : end;", "    main : [f 1, 2]; end;", "end;");
        assertError("Error in line 2 : Cannot convert a value of type String into Int",
                "class Main f Int x : end;", "    main : [f \"1\"]; end;", "end;");
        assertError("Error in line 2 : If condition must be Int",
                "class Main", "    main : if \"a\" then 1; end; end;", "end;");
        // A while condition shares the if condition's message.
        assertError("Error in line 2 : If condition must be Int",
                "class Main", "    main : while new Main loop 1; end; end;", "end;");
        assertError("Error in line 2 : Illegal instruction : new Int",
                "class Main", "    main : new Int; end;", "end;");
        assertError("Error in line 2 : Method foo not found in class Main",
                "class Main", "    main : [foo]; end;", "end;");
        // Int has no methods, so a dispatch on 1 is rejected before any method lookup.
        assertError("Error in line 2 : Cannot call method foo on a value of type Int",
                "class Main", "    main : [1.foo]; end;", "end;");
        assertError("Error in line 2 : Invalid type of parameters for == expression",
                "class Main", "    main : 1 == void; end;", "end;");
        assertError("Error in line 2 : Cannot convert a value of type String into Int",
                "class Main", "    main : -\"a\"; end;", "end;");
    }

    @Test
    public void namesAreLookedUpInTheirScopes() throws Exception {
        // The y declared inside the if branch is out of scope after it, so the lookup falls
        // through to the class and reports a missing attribute.
        assertError("Error in line 2 : Attribute y not found in class Main",
                "class Main", "    main : if 1 then local Int y; end; y; end; y; end;", "end;");
        // self.x names an attribute only, so the local x does not satisfy it.
        assertError("Error in line 2 : Attribute x not found in class Main",
                "class Main", "    main : local Int x; end; self.x = 1; end;", "end;");
        // This source must pass: the attribute y is initialised through f, which reads y, and the
        // local String y in main shadows the Int attribute, so assigning "text" is accepted.
        StartRun run = StartRun.of(source("class Main",
                "    var Int y = [f]; end;", "    f -> Int : y; end;",
                "    main : local String y = \"local\"; end; y = \"text\"; end;", "end;"));
        assertEquals(run.err, 0, run.status);
    }
}
