/*
 * Checks the front end in three ways. The parser and tree checker must share one token table. A
 * source using every construct must build the expected node classes and fields. A syntax error or
 * an out-of-range Int literal must make the start exit with 1. everyConstructBuildsItsNode calls
 * LCPLMain.parse directly and never checkCode, so it sees the tree exactly as built, with no
 * inserted conversions.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

import ro.landerex.cs.lcpl.*;

public class ParseTest {

    private static final String EVERY_CONSTRUCT = String.join("\n",
            "# a comment",
            "class A",
            "    var",
            "        Int x = 1;",
            "        String s;",
            "    end;",
            "    f Int a, String b -> Int :",
            "        local",
            "            Int y = a;",
            "            Int z;",
            "        end;",
            "        z = y;",
            "    end;",
            "end;",
            "class Main inherits A",
            "    main :",
            "        [f 1, \"b\\n\"];",
            "        [self.f -1, \"c\"[0, 1]];",
            "        [self.A.f 2, {String 3}];",
            "        self.x = 1 + 2 * -3 == 4 < 5;",
            "        if !x then new A; else void; end;",
            "        while x <= 10 / 2 loop x = x - 1; end;",
            "    end;",
            "end;");

    @Test
    public void parserTokensAreTheTreeCheckersTokens() {
        // The tree checker reads the tree by the parser's token types, so both generated classes
        // must number every token identically.
        assertArrayEquals(LCPLTreeChecker.tokenNames, LCPLParser.tokenNames);
    }

    @Test
    public void everyConstructBuildsItsNode() throws Exception {
        // parse takes a file name, so the source goes through a temporary file.
        Path file = Files.createTempFile("lcpl", ".lcpl");
        Files.writeString(file, EVERY_CONSTRUCT);
        Program program = LCPLMain.parse(file.toString());
        Files.delete(file);

        LCPLClass a = program.getClasses().get(0);
        LCPLClass main = program.getClasses().get(1);
        assertEquals("A", a.getName());
        // A class written without inherits keeps a null parent in the tree, even though the dump
        // prints Object.
        assertNull(a.getParent());
        assertEquals("A", main.getParent());

        Attribute x = (Attribute) a.getFeatures().get(0);
        Attribute s = (Attribute) a.getFeatures().get(1);
        assertEquals("x Int 1", x.getName() + " " + x.getType() + " " + ((IntConstant) x.getInit()).getValue());
        // An attribute with no initialiser holds a null init.
        assertEquals("s String null", s.getName() + " " + s.getType() + " " + s.getInit());

        // Features keep source order, so the method f comes after the two attributes, at index 2.
        Method f = (Method) a.getFeatures().get(2);
        assertEquals("Int", f.getReturnType());
        assertEquals("b", f.getParameters().get(1).getName());
        assertEquals("String", f.getParameters().get(1).getType());
        // each local's scope is the next local, the last one's the rest of the block
        LocalDefinition y = (LocalDefinition) ((Block) f.getBody()).getExpressions().get(0);
        assertEquals("a", ((Symbol) y.getInit()).getName());
        LocalDefinition z = (LocalDefinition) y.getScope();
        assertNull(z.getInit());
        assertEquals("z", ((Assignment) ((Block) z.getScope()).getExpressions().get(0)).getSymbol());

        Method mainMethod = (Method) main.getFeatures().get(0);
        // A method written without -> gets the return type "void".
        assertEquals("void", mainMethod.getReturnType());
        List<Expression> body = ((Block) mainMethod.getBody()).getExpressions();

        Dispatch onSelf = (Dispatch) body.get(0);
        // A dispatch written without an object has a null object.
        assertNull(onSelf.getObject());
        assertEquals("f", onSelf.getName());
        // The source literal contains a backslash and an n, which the parse turns into a real
        // newline character.
        assertEquals("b\n", ((StringConstant) onSelf.getArguments().get(1)).getValue());

        Dispatch onObject = (Dispatch) body.get(1);
        assertEquals("self", ((Symbol) onObject.getObject()).getName());
        assertTrue(onObject.getArguments().get(0) instanceof UnaryMinus);
        // "c"[0, 1] becomes a SubString whose end position is the constant 1.
        SubString substring = (SubString) onObject.getArguments().get(1);
        assertEquals(1, ((IntConstant) substring.getEndPosition()).getValue());

        StaticDispatch staticDispatch = (StaticDispatch) body.get(2);
        assertEquals("A.f", staticDispatch.getStaticType() + "." + staticDispatch.getName());
        assertEquals(19, staticDispatch.getLineNumber());
        assertEquals("String", ((Cast) staticDispatch.getArguments().get(1)).getType());

        // == is below <, which is below +, below *, below unary minus
        Assignment assignment = (Assignment) body.get(3);
        // The symbol keeps the "self." prefix as part of its string.
        assertEquals("self.x", assignment.getSymbol());
        EqualComparison equal = (EqualComparison) assignment.getE1();
        // 1 + 2 * -3 == 4 < 5 groups as (1 + (2 * (-3))) == (4 < 5).
        Multiplication product = (Multiplication) ((Addition) equal.getE1()).getE2();
        assertTrue(product.getE2() instanceof UnaryMinus);
        assertTrue(equal.getE2() instanceof LessThan);

        IfStatement ifStatement = (IfStatement) body.get(4);
        assertTrue(ifStatement.getCondition() instanceof LogicalNegation);
        // The then and else branches are Blocks even when each holds a single expression.
        assertTrue(((Block) ifStatement.getThenExpr()).getExpressions().get(0) instanceof NewObject);
        assertTrue(((Block) ifStatement.getElseExpr()).getExpressions().get(0) instanceof VoidConstant);

        WhileStatement whileStatement = (WhileStatement) body.get(5);
        assertTrue(((LessThanEqual) whileStatement.getCondition()).getE2() instanceof Division);
        Assignment decrement = (Assignment) ((Block) whileStatement.getLoopBody()).getExpressions().get(0);
        assertTrue(decrement.getE1() instanceof Subtraction);
    }

    @Test
    public void syntaxErrorStopsTheStart() throws Exception {
        StartRun run = StartRun.of("class Main\n    main :\n        [out \"x\";\n    end;\nend;\n");
        assertEquals(1, run.status);
        assertTrue(run.err, run.err.contains("line 3:"));
        assertEquals(1, StartRun.of("class Main main : 1 @; end; end;").status);
        // 2147483648 is one more than Integer.MAX_VALUE, and it is reported at its line like any
        // other syntax error.
        StartRun tooLarge = StartRun.of("class Main\n    main :\n        2147483648;\n    end;\nend;\n");
        assertEquals(1, tooLarge.status);
        assertTrue(tooLarge.err, tooLarge.err.contains("line 3:"));
    }
}
