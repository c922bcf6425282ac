import java.io.IOException;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;

import ro.landerex.cs.lcpl.LCPLException;
import ro.landerex.cs.lcpl.Program;
import ro.landerex.cs.lcpl.Runtime;

/**
 * The start: parses an LCPL file, checks it, then runs it or, with --dump, prints the checked tree.
 */
public class LCPLMain {

    public static void main(String[] args) throws IOException, RecognitionException {
        int status = run(args);
        // Flushes before System.exit so any output still buffered in System.out is written.
        System.out.flush();
        System.exit(status);
    }

    /**
     * Returns the exit status: 0, or 1 after a syntax, semantic or runtime error.
     */
    public static int run(String... args) throws IOException, RecognitionException {
        // --dump counts only as the first of exactly two arguments. A lone "--dump" is taken as
        // the file name.
        boolean dump = args.length == 2 && args[0].equals("--dump");
        if (args.length != (dump ? 2 : 1)) {
            System.err.println("Usage: java -jar lcpl.jar [--dump] FILE.lcpl");
            return 1;
        }
        // The file name is always the last argument.
        Program program = parse(args[args.length - 1]);
        if (program == null) {
            return 1;
        }
        try {
            program.checkCode(null);
            if (dump) {
                program.dump();
            } else {
                new Runtime(program).run();
            }
        } catch (LCPLException e) {
            System.err.println("Error in line " + e.getNode().getLineNumber() + " : " + e.getMessage());
            return 1;
        }
        return 0;
    }

    /**
     * LCPLLexer -> LCPLParser -> LCPLTreeChecker; null after a syntax error, which the parser or the tree checker has reported.
     */
    public static Program parse(String fileName) throws IOException, RecognitionException {
        LCPLLexer lexer = new LCPLLexer(new ANTLRFileStream(fileName));
        LCPLParser parser = new LCPLParser(new CommonTokenStream(lexer));
        CommonTree tree = parser.program().getTree();
        // Lexer errors count too, so the tree checker never sees a tree built from input with a
        // syntax error.
        if (lexer.getNumberOfSyntaxErrors() + parser.getNumberOfSyntaxErrors() > 0) {
            return null;
        }
        LCPLTreeChecker checker = new LCPLTreeChecker(new CommonTreeNodeStream(tree));
        Program program = checker.program();
        return checker.getNumberOfSyntaxErrors() > 0 ? null : program;
    }
}
