/*
 * Runs one program that exercises inheritance, dispatch, arithmetic, strings, comparisons, casts,
 * loops and input, and compares the whole of stdout. Then it checks that each runtime error stops
 * the program with "Error in line N : message" and status 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RunTest {

    /**
     * Main's attributes are initialised before main runs: counter is 2 + 3 * 4 = 14, and pet is a
     * Dog that init sets to "rex" with 4 legs.
     */
    private static final String PROGRAM = String.join("\n",
            "class Animal",
            "    var",
            "        String name = \"animal\";",
            "        Int legs;",
            "    end;",
            "    init String n, Int l -> Animal :",
            "        self.name = n;",
            "        legs = l;",
            "        self;",
            "    end;",
            "    speak -> String : \"...\"; end;",
            "    describe -> String : name + \" has \" + legs + \" legs and says \" + [speak]; end;",
            "end;",
            "class Dog inherits Animal",
            "    speak -> String : \"woof\"; end;",
            "end;",
            "class Main inherits IO",
            "    var",
            "        Int counter = 2 + 3 * 4;",
            "        Animal pet = [(new Dog).init \"rex\", 4];",
            "    end;",
            "    main :",
            "        [out \"arith \" + (2 + 3 * 4 - -1) + \" \" + (10 / 3) + \" \" + !0 + \"\\n\"];",
            "        [out [pet.describe] + \"\\n\"];",
            "        [out [pet.Animal.speak] + [(new Animal).describe] + \"\\n\"];",
            "        [out \"sub \" + \"abcdef\"[1, 4] + \"\\n\"];",
            "        local",
            "            String s = \"123\";",
            "            Int n;",
            "        end;",
            "        n = [s.toInt] + 1;",
            "        [out \"toInt \" + n + \" len \" + [s.length] + \" type \" + [pet.typeName] + \"\\n\"];",
            "        if n == 124 then [out \"eq int\\n\"]; else [out \"neq\\n\"]; end;",
            "        if \"ab\" == \"a\" + \"b\" then [out \"eq str\\n\"]; end;",
            "        if pet == [pet.copy] then [out \"same\\n\"]; else [out \"copy differs\\n\"]; end;",
            "        if pet == pet then [out \"pet is pet\\n\"]; end;",
            "        local",
            "            Dog d = {Dog pet};",
            "            String c = {String 42};",
            "            String e;",
            "        end;",
            "        [out \"cast \" + [d.speak] + c + e + \"\\n\"];",
            "        while counter < 16 loop counter = counter + 1; end;",
            "        [out \"counter \" + counter + \" le \" + (3 <= 3) + (4 < 3) + \"\\n\"];",
            "        [out \"read: \" + [in] + \"|\" + [in] + \"|\"];",
            "    end;",
            "end;");

    @Test
    public void mainRunsAndPrints() throws Exception {
        // Standard input is "first line\n": the first [in] reads "first line", and the second
        // finds no more input and adds nothing, giving "read: first line||".
        StartRun run = new StartRun(PROGRAM, "first line\n");
        assertEquals(run.err, 0, run.status);
        // Worked values: 2 + 3 * 4 - -1 = 15, 10 / 3 = 3 and !0 = 1. The loop raises counter from
        // 14 to 16. (3 <= 3) and (4 < 3) print as 1 and 0. pet.Animal.speak gives "..." even
        // though pet is a Dog. A new Animal has name "animal" and 0 legs. A copy is not == to the
        // original. The uninitialised String e adds nothing after "woof42".
        assertEquals(String.join("\n",
                "arith 15 3 1",
                "rex has 4 legs and says woof",
                "...animal has 0 legs and says ...",
                "sub bcd",
                "toInt 124 len 3 type Dog",
                "eq int",
                "eq str",
                "copy differs",
                "pet is pet",
                "cast woof42",
                "counter 16 le 10",
                "read: first line||"), run.out);
    }

    private static void assertRuntimeError(String expected, String... mainLines) throws Exception {
        StartRun run = StartRun.of("class A end;\nclass Main inherits IO main :\n" + String.join("\n", mainLines)
                + "\nend; end;\n");
        assertEquals(expected, run.err);
        assertEquals(1, run.status);
    }

    @Test
    public void runtimeErrorsStopTheProgramAtTheirLine() throws Exception {
        assertRuntimeError("Error in line 4 : Method typeName called on void",
                "local A a; end;", "[a.typeName];");
        assertRuntimeError("Error in line 3 : Division by zero", "1 / (1 - 1);");
        assertRuntimeError("Error in line 3 : Substring indices 2, 5 are outside the string", "\"abc\"[2, 5];");
        assertRuntimeError("Error in line 4 : Substring of void", "local String s = void; end;", "s[0, 0];");
        assertRuntimeError("Error in line 4 : Cannot cast a value of type A into Main",
                "local Object o = new A; end;", "{Main o};");
        // "before" still goes to stdout, but abort ends the run with status 1.
        assertRuntimeError("Error in line 4 : Program aborted", "[out \"before\"];", "[abort];");
        assertRuntimeError("Error in line 3 : Invalid number : 12x", "[\"12x\".toInt];");
    }
}
