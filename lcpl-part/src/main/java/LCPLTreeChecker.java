/*
 * Walks an ANTLR tree node stream holding an LCPL syntax tree and builds the matching
 * ro.landerex.cs.lcpl model objects; program() is the entry point and returns the whole Program.
 * Each rule method matches one root node, steps into its children between Token.DOWN and Token.UP,
 * calls the rules for nested nodes recursively, and wraps what it collected in a model object that
 * carries the root token's line. All rules share the input stream and the follow stack in state,
 * so every pushFollow before a nested rule call is paired with a _fsp decrement after it. When a
 * rule raises a RecognitionException, it reports the error, lets the runtime resynchronise, and
 * returns null, because every rule builds its result only as its last step.
 */
import java.util.LinkedList;
import java.util.List;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.FailedPredicateException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeParser;

import ro.landerex.cs.lcpl.Addition;
import ro.landerex.cs.lcpl.Assignment;
import ro.landerex.cs.lcpl.Attribute;
import ro.landerex.cs.lcpl.Block;
import ro.landerex.cs.lcpl.Cast;
import ro.landerex.cs.lcpl.Dispatch;
import ro.landerex.cs.lcpl.Division;
import ro.landerex.cs.lcpl.EqualComparison;
import ro.landerex.cs.lcpl.Expression;
import ro.landerex.cs.lcpl.Feature;
import ro.landerex.cs.lcpl.FormalParam;
import ro.landerex.cs.lcpl.IfStatement;
import ro.landerex.cs.lcpl.IntConstant;
import ro.landerex.cs.lcpl.LCPLClass;
import ro.landerex.cs.lcpl.LessThan;
import ro.landerex.cs.lcpl.LessThanEqual;
import ro.landerex.cs.lcpl.LocalDefinition;
import ro.landerex.cs.lcpl.LogicalNegation;
import ro.landerex.cs.lcpl.Method;
import ro.landerex.cs.lcpl.Multiplication;
import ro.landerex.cs.lcpl.NewObject;
import ro.landerex.cs.lcpl.Program;
import ro.landerex.cs.lcpl.StaticDispatch;
import ro.landerex.cs.lcpl.StringConstant;
import ro.landerex.cs.lcpl.SubString;
import ro.landerex.cs.lcpl.Subtraction;
import ro.landerex.cs.lcpl.Symbol;
import ro.landerex.cs.lcpl.UnaryMinus;
import ro.landerex.cs.lcpl.VoidConstant;
import ro.landerex.cs.lcpl.WhileStatement;

public class LCPLTreeChecker extends TreeParser {
    /**
     * Indexed by token type: entry N is the display name of type N, so tokenNames[31] is "ID" and
     * tokenNames[44] is "'<'". The first four entries cover the invalid type, end-of-rule, DOWN
     * and UP. If a token type is added or renumbered, this array and the constants below must
     * change together, or error messages will name the wrong tokens.
     */
    public static final String[] tokenNames = new String[] { "<invalid>",
            "<EOR>", "<DOWN>", "<UP>", "PROGRAM", "CLASS", "INHERITS",
            "LOCAL", "END", "IF", "THEN", "ELSE", "WHILE", "LOOP", "VAR",
            "NEW", "VOID", "SELF", "FEATURES", "METHOD", "FORMALS", "FORMAL",
            "BLOCK", "VARIABLE", "DISPATCH", "CALL", "ASSIGN", "SELFASSIGN",
            "NOT", "UMINUS", "INDEXED", "ID", "STRING_CONST", "INTEGER", "ESC",
            "COMMENT", "WS", "';'", "','", "'->'", "':'", "'='", "'.'", "'!'",
            "'<'", "'<='", "'=='", "'+'", "'-'", "'*'", "'/'", "'['", "']'",
            "'{'", "'}'", "'('", "')'" };
    /**
     * These token type codes are compared against LA(1) and passed to match. Each one equals the
     * index of its own name in tokenNames, for example CLASS is 5 and tokenNames[5] is "CLASS".
     */
    public static final int CLASS = 5;
    public static final int WHILE = 12;
    public static final int DISPATCH = 24;
    public static final int ESC = 34;
    public static final int SELFASSIGN = 27;
    /**
     * NEW, VOID and SELF are 15, 16 and 17, and ASSIGN through INTEGER are 26 to 33. The tests for
     * where an expression can start check these as ranges, so the codes in each range must stay
     * contiguous.
     */
    public static final int NEW = 15;
    public static final int NOT = 28;
    public static final int ID = 31;
    /**
     * EOF is -1, the runtime's end-of-input type, and it sits outside tokenNames.
     */
    public static final int EOF = -1;
    public static final int IF = 9;
    /**
     * Each T__ constant names the quoted literal token at the same tokenNames index, for example
     * T__47 is '+', T__50 is '/' and T__53 is '{'.
     */
    public static final int T__55 = 55;
    public static final int T__56 = 56;
    public static final int T__51 = 51;
    public static final int THEN = 10;
    public static final int T__52 = 52;
    public static final int T__53 = 53;
    public static final int T__54 = 54;
    public static final int INHERITS = 6;
    public static final int STRING_CONST = 32;
    public static final int LOOP = 13;
    public static final int VAR = 14;
    public static final int VOID = 16;
    public static final int COMMENT = 35;
    public static final int T__50 = 50;
    public static final int INTEGER = 33;
    public static final int T__42 = 42;
    public static final int T__43 = 43;
    public static final int T__40 = 40;
    public static final int T__41 = 41;
    public static final int T__46 = 46;
    public static final int T__47 = 47;
    public static final int T__44 = 44;
    public static final int T__45 = 45;
    public static final int FEATURES = 18;
    public static final int T__48 = 48;
    public static final int T__49 = 49;
    public static final int ELSE = 11;
    public static final int UMINUS = 29;
    public static final int LOCAL = 7;
    public static final int INDEXED = 30;
    public static final int WS = 36;
    public static final int VARIABLE = 23;
    public static final int T__37 = 37;
    public static final int T__38 = 38;
    public static final int T__39 = 39;
    public static final int BLOCK = 22;
    public static final int FORMALS = 20;
    public static final int FORMAL = 21;
    public static final int ASSIGN = 26;
    public static final int PROGRAM = 4;
    public static final int CALL = 25;
    public static final int END = 8;
    public static final int SELF = 17;
    public static final int METHOD = 19;

    /**
     * Builds the parser with a fresh shared state, so the follow stack and error status start
     * empty.
     */
    public LCPLTreeChecker(TreeNodeStream input) {
        this(input, new RecognizerSharedState());
    }

    /**
     * Lets the caller supply a RecognizerSharedState; the parser then keeps its follow stack and
     * error status in that object.
     */
    public LCPLTreeChecker(TreeNodeStream input, RecognizerSharedState state) {
        super(input, state);

    }

    /**
     * Gives the runtime the readable token names it uses when it formats recognition errors.
     */
    @Override
    public String[] getTokenNames() {
        return LCPLTreeChecker.tokenNames;
    }

    /**
     * Returns the grammar path as a fixed string that the runtime can attach to its diagnostics.
     */
    @Override
    public String getGrammarFileName() {
        return "src/LCPLTreeChecker.g";
    }

    // $ANTLR start "program"
    // program returns [Program program] : ^( PROGRAM ( classdef )+ ) ;
    public final Program program() throws RecognitionException {
        // Stays null unless the whole PROGRAM subtree matches, including its closing UP.
        Program program = null;

        CommonTree PROGRAM1 = null;
        LCPLClass classdef2 = null;

        try {
            // ^( PROGRAM ( classdef )+ )
            {
                // The PROGRAM root must be the first node. Its token line becomes the Program's
                // line number, or 0 when the matched node is null.
                PROGRAM1 = (CommonTree) match(input, PROGRAM,
                        LCPLTreeChecker.FOLLOW_PROGRAM_in_program56);

                // Collects the classes in the order they appear among the root's children.
                List<LCPLClass> classes = new LinkedList<LCPLClass>();

                // In the node stream, each ^( root children ) pattern is the root, then a DOWN,
                // then the children, then an UP. This enters the PROGRAM children.
                match(input, Token.DOWN, null);
                // ( classdef )+
                int cnt1 = 0;
                // This is a one-or-more loop in which cnt1 counts the classdefs parsed so far. A
                // CLASS node as the next node picks alternative 1; any other node takes the exit
                // branch.
                loop1: do {
                    int alt1 = 2;
                    int LA1_0 = input.LA(1);

                    if ((LA1_0 == LCPLTreeChecker.CLASS)) {
                        alt1 = 1;
                    }

                    switch (alt1) {
                    case 1:
                    // classdef
                    {
                        // pushFollow records the follow set so recovery inside classdef knows what
                        // may come next, and the _fsp-- after the call pops it. Leaving out either
                        // half puts the follow stack out of step with the rule nesting.
                        this.pushFollow(LCPLTreeChecker.FOLLOW_classdef_in_program78);
                        classdef2 = this.classdef();

                        this.state._fsp--;

                        // A classdef that failed and recovered returns null, and that null is
                        // still added to the list here.
                        classes.add(classdef2);
                    }
                        break;

                    default:
                        // After, for example, two classes cnt1 is 2, so the loop exits cleanly.
                        // With zero classes the loop reaches this branch with cnt1 at 0 and throws
                        // EarlyExitException, so a PROGRAM node without a class is an error.
                        if (cnt1 >= 1) {
                            break loop1;
                        }
                        EarlyExitException eee = new EarlyExitException(1,
                                this.input);
                        throw eee;
                    }
                    cnt1++;
                } while (true);

                // This UP closes PROGRAM. It can only match once the loop has stopped at a
                // non-CLASS node.
                this.match(this.input, Token.UP, null);

                // The Program is built only after the closing UP has matched, so any earlier
                // failure leaves program null.
                program = new Program((((PROGRAM1 != null) ? PROGRAM1.getLine()
                        : 0)), classes);
            }

        } catch (RecognitionException ex) {
            // reportError emits the error through the runtime and recover resynchronises the
            // input; the method then returns the still-null program.
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return program;
    }

    // $ANTLR end "program"

    // $ANTLR start "classdef"
    // classdef returns [LCPLClass lcplc] : ^( CLASS ID (
    // ^( INHERITS parent= ID ) )? ^( FEATURES ( feature )* ) ) ;
    public final LCPLClass classdef() throws RecognitionException {
        // Assigned only in the final construction step, after the closing UP of CLASS.
        LCPLClass lcplc = null;

        CommonTree CLASS3 = null;
        CommonTree ID4 = null;
        CommonTree parent = null;
        Feature feature5 = null;

        try {
            // ^( CLASS ID ( ^( INHERITS parent= ID ) )? ^( FEATURES ( feature )* ) )
            {
                CLASS3 = (CommonTree) match(input, CLASS,
                        LCPLTreeChecker.FOLLOW_CLASS_in_classdef117);

                // parentName stays null when the class has no INHERITS subtree, and that null is
                // passed unchanged to LCPLClass.
                List<Feature> features = new LinkedList<Feature>();
                String parentName = null;

                match(input, Token.DOWN, null);
                // The first child of CLASS is always the class name.
                ID4 = (CommonTree) match(input, ID,
                        LCPLTreeChecker.FOLLOW_ID_in_classdef144);
                // ( ^( INHERITS parent= ID ) )?
                int alt2 = 2;
                int LA2_0 = input.LA(1);

                // The INHERITS alternative is taken only when the next node is INHERITS; any other
                // node skips straight to the FEATURES match.
                if ((LA2_0 == LCPLTreeChecker.INHERITS)) {
                    alt2 = 1;
                }
                switch (alt2) {
                case 1:
                // ^( INHERITS parent= ID )
                {
                    this.match(this.input, LCPLTreeChecker.INHERITS,
                            LCPLTreeChecker.FOLLOW_INHERITS_in_classdef161);

                    this.match(this.input, Token.DOWN, null);
                    // The single ID inside INHERITS is the parent class name.
                    parent = (CommonTree) this.match(this.input,
                            LCPLTreeChecker.ID,
                            LCPLTreeChecker.FOLLOW_ID_in_classdef165);
                    this.match(this.input, Token.UP, null);

                    parentName = ((parent != null) ? parent.getText() : null);
                }
                    break;

                }

                // FEATURES must be present even when the class has no features, because this match
                // is unconditional.
                this.match(this.input, LCPLTreeChecker.FEATURES,
                        LCPLTreeChecker.FOLLOW_FEATURES_in_classdef187);

                // The tree stream emits no DOWN/UP pair for a childless node. FEATURES with no
                // features is therefore recognised by the missing DOWN, and nothing inside it is
                // read.
                if (this.input.LA(1) == Token.DOWN) {
                    this.match(this.input, Token.DOWN, null);

                    // ( feature )*
                    do {
                        int alt3 = 2;
                        int LA3_0 = this.input.LA(1);

                        // Only METHOD or VARIABLE nodes start a feature; any other next node ends
                        // the list.
                        if (((LA3_0 == LCPLTreeChecker.METHOD) || (LA3_0 == LCPLTreeChecker.VARIABLE))) {
                            alt3 = 1;
                        }

                        switch (alt3) {
                        case 1:
                        // feature
                        {
                            this.pushFollow(LCPLTreeChecker.FOLLOW_feature_in_classdef190);
                            feature5 = this.feature();

                            this.state._fsp--;

                            features.add(feature5);
                        }
                            // continue goes back to the lookahead at the top of the loop, so
                            // features are read until a non-feature node appears.
                            continue;

                        default:
                            // The UP matched here closes FEATURES, and the break after the switch
                            // then leaves the loop.
                            this.match(this.input, Token.UP, null);
                            break;
                        }
                        break;
                    } while (true);
                }

                // This second UP closes CLASS itself. It is needed whether or not FEATURES had
                // children.
                this.match(this.input, Token.UP, null);

                // Builds the class from its line, name, parent name and features in order. For
                // example, ^(CLASS A ^(INHERITS B) ^(FEATURES)) gives name A, parent B and an
                // empty feature list.
                lcplc = new LCPLClass((((CLASS3 != null) ? CLASS3.getLine()
                        : 0)), ((ID4 != null) ? ID4.getText() : null),
                        parentName, features);
            }

        } catch (RecognitionException ex) {
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return lcplc;
    }

    // $ANTLR end "classdef"

    // $ANTLR start "feature"
    // feature returns [Feature feature] : ( method | ^( VARIABLE ID ID ( expression )? ) );
    public final Feature feature() throws RecognitionException {
        // Set either to the method result or to a new Attribute; it stays null if the alternative
        // fails.
        Feature feature = null;

        CommonTree type = null;
        CommonTree nameToken = null;
        CommonTree VARIABLE8 = null;
        Method method6 = null;
        Expression expression7 = null;

        try {
            // ( method | ^( VARIABLE ID ID ( expression )? ) )
            int alt5 = 2;
            // Looks one node ahead. METHOD hands off to method(), VARIABLE is parsed inline as an
            // attribute, and any other node throws NoViableAltException, which the catch below
            // reports.
            int LA5_0 = this.input.LA(1);

            if ((LA5_0 == LCPLTreeChecker.METHOD)) {
                alt5 = 1;
            } else if ((LA5_0 == LCPLTreeChecker.VARIABLE)) {
                alt5 = 2;
            } else {
                NoViableAltException nvae = new NoViableAltException("", 5, 0,
                        this.input);
                throw nvae;
            }
            switch (alt5) {
            case 1:
            // method
            {
                this.pushFollow(LCPLTreeChecker.FOLLOW_method_in_feature240);
                method6 = this.method();

                this.state._fsp--;

                // The Method returned by method() is used as the Feature directly; it is null if
                // method() had to recover.
                feature = method6;
            }
                break;
            case 2:
            // ^( VARIABLE ID ID ( expression )? )
            {
                VARIABLE8 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.VARIABLE,
                        LCPLTreeChecker.FOLLOW_VARIABLE_in_feature259);

                // value remains null when the attribute has no initialiser expression.
                Expression value = null;

                this.match(this.input, Token.DOWN, null);
                // Inside VARIABLE the first ID is the type and the second is the name. The
                // Attribute constructor below takes the name before the type, so the order is
                // swapped there.
                type = (CommonTree) this.match(this.input, LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_feature282);
                nameToken = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_feature286);
                // ( expression )?
                int alt4 = 2;
                int LA4_0 = this.input.LA(1);

                // This is the same start set that expression() accepts: IF, WHILE, NEW to SELF (15
                // to 17), DISPATCH, ASSIGN to INTEGER (26 to 33), the operators '<' to '/' (44 to
                // 50) and '{' (53). For example, INTEGER (33) falls in 26 to 33 and selects the
                // initialiser, while UP (3) matches nothing, so the attribute has no value.
                if ((((((LA4_0 == LCPLTreeChecker.IF)
                        || (LA4_0 == LCPLTreeChecker.WHILE) || ((LA4_0 >= LCPLTreeChecker.NEW) && (LA4_0 <= LCPLTreeChecker.SELF)))
                        || (LA4_0 == LCPLTreeChecker.DISPATCH) || ((LA4_0 >= LCPLTreeChecker.ASSIGN) && (LA4_0 <= LCPLTreeChecker.INTEGER))) || ((LA4_0 >= T__44) && (LA4_0 <= T__50))) || (LA4_0 == T__53))) {
                    alt4 = 1;
                }
                switch (alt4) {
                case 1:
                // expression
                {
                    this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_feature298);
                    expression7 = this.expression();

                    this.state._fsp--;

                    value = expression7;
                }
                    break;

                }

                // Closes VARIABLE. This must follow the optional initialiser, or the initialiser's
                // nodes would be left unread.
                this.match(this.input, Token.UP, null);

                // Builds the attribute from the VARIABLE line, the name (second ID), the type
                // (first ID) and the optional initialiser.
                feature = new Attribute(
                        (((VARIABLE8 != null) ? VARIABLE8.getLine() : 0)),
                        ((nameToken != null) ? nameToken.getText() : null),
                        ((type != null) ? type.getText() : null), value);
            }

                break;
            default:
                break;
            }

        } catch (RecognitionException ex) {
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return feature;
    }

    // $ANTLR end "feature"

    // $ANTLR start "method"
    // method returns [Method method] : ^( METHOD ID ^( FORMALS (
    // formal )* ) (returnType= ID )? block ) ;
    public final Method method() throws RecognitionException {
        // Assigned only after the closing UP of METHOD has matched.
        Method method = null;

        CommonTree returnType = null;
        CommonTree METHOD9 = null;
        CommonTree ID10 = null;
        FormalParam formal11 = null;
        Expression block12 = null;

        try {
            // ^( METHOD ID ^( FORMALS ( formal )* ) (returnType= ID )? block )
            {
                METHOD9 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.METHOD,
                        LCPLTreeChecker.FOLLOW_METHOD_in_method357);

                // Formal parameters are kept in declaration order.
                List<FormalParam> formals = new LinkedList<FormalParam>();
                // The return type defaults to "void" and keeps that value when no ID follows
                // FORMALS.
                String returnTypeName = "void";

                this.match(this.input, Token.DOWN, null);
                // The first child of METHOD is the method name.
                ID10 = (CommonTree) this.match(this.input, LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_method380);
                // FORMALS is required even for a method with no parameters.
                this.match(this.input, LCPLTreeChecker.FORMALS,
                        LCPLTreeChecker.FOLLOW_FORMALS_in_method391);

                // An empty FORMALS node has no children and so no DOWN. Formals are read, and the
                // closing UP matched, only when DOWN is present.
                if (this.input.LA(1) == Token.DOWN) {
                    this.match(this.input, Token.DOWN, null);

                    // ( formal )*
                    do {
                        int alt6 = 2;
                        int LA6_0 = this.input.LA(1);

                        // Only FORMAL nodes are parameters; the first other node ends the list.
                        if ((LA6_0 == LCPLTreeChecker.FORMAL)) {
                            alt6 = 1;
                        }

                        switch (alt6) {
                        case 1:
                        // formal
                        {
                            this.pushFollow(LCPLTreeChecker.FOLLOW_formal_in_method394);
                            formal11 = this.formal();

                            this.state._fsp--;

                            formals.add(formal11);
                        }
                            continue;

                        default:
                            // Closes FORMALS, then the trailing break leaves the loop.
                            this.match(this.input, Token.UP, null);
                            break;
                        }
                        break;
                    } while (true);
                }

                // (returnType= ID )?
                int alt7 = 2;
                // After FORMALS, an ID can only be the return type, because the body always begins
                // with BLOCK.
                int LA7_0 = this.input.LA(1);

                if ((LA7_0 == LCPLTreeChecker.ID)) {
                    alt7 = 1;
                }
                switch (alt7) {
                case 1:
                // returnType= ID
                {
                    returnType = (CommonTree) this.match(this.input,
                            LCPLTreeChecker.ID,
                            LCPLTreeChecker.FOLLOW_ID_in_method413);

                    returnTypeName = ((returnType != null) ? returnType
                            .getText() : null);
                }
                    break;

                }

                // The body is a required BLOCK parsed by block(). A missing BLOCK fails inside
                // block() and is handled there.
                this.pushFollow(LCPLTreeChecker.FOLLOW_block_in_method427);
                block12 = this.block();

                this.state._fsp--;

                // Closes METHOD after the body. Matching it earlier would leave the body unread.
                this.match(this.input, Token.UP, null);
                // For ^(METHOD f ^(FORMALS) Int ^(BLOCK)) this gives name f, no formals, return
                // type "Int" and an empty block. Without the Int child the return type is "void".
                method = new Method(
                        (((METHOD9 != null) ? METHOD9.getLine() : 0)),
                        ((ID10 != null) ? ID10.getText() : null), formals,
                        returnTypeName, block12);
            }

        } catch (RecognitionException ex) {
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return method;
    }

    // $ANTLR end "method"

    // $ANTLR start "formal"
    // formal returns [FormalParam param] : ^( FORMAL ID ID ) ;
    public final FormalParam formal() throws RecognitionException {
        // Assigned only after the two IDs and the closing UP of FORMAL have matched.
        FormalParam param = null;

        CommonTree typeToken = null;
        CommonTree nameToken = null;
        CommonTree FORMAL13 = null;

        try {
            // ^( FORMAL ID ID )
            {
                FORMAL13 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.FORMAL,
                        LCPLTreeChecker.FOLLOW_FORMAL_in_formal475);

                this.match(this.input, Token.DOWN, null);
                // In the tree the type comes first and the name second.
                typeToken = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_formal479);
                nameToken = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_formal483);
                this.match(this.input, Token.UP, null);

                // FormalParam takes the name before the type, the reverse of the tree order.
                // Swapping these arguments would silently exchange a parameter's name and type.
                param = new FormalParam(
                        (((FORMAL13 != null) ? FORMAL13.getLine() : 0)),
                        ((nameToken != null) ? nameToken.getText() : null),
                        ((typeToken != null) ? typeToken.getText() : null));
            }

        } catch (RecognitionException ex) {
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return param;
    }

    // $ANTLR end "formal"

    // $ANTLR start "block"
    // block returns [Expression block] : ^( BLOCK ( expression )* ( locals )? ) ;
    public final Expression block() throws RecognitionException {
        // Declared as Block but returned through the Expression return type, so callers see it
        // only as an Expression.
        Block block = null;

        CommonTree BLOCK14 = null;
        Expression expression15 = null;
        Expression locals16 = null;

        try {
            // ^( BLOCK ( expression )* ( locals )? )
            {
                BLOCK14 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.BLOCK,
                        LCPLTreeChecker.FOLLOW_BLOCK_in_block516);

                // Holds the statements in order; a trailing locals chain, if any, is appended as
                // the last element.
                List<Expression> expressions = new LinkedList<Expression>();

                // An empty BLOCK has no DOWN. In that case nothing is matched inside and the Block
                // gets an empty list.
                if (this.input.LA(1) == Token.DOWN) {
                    this.match(this.input, Token.DOWN, null);

                    // ( expression )*
                    do {
                        int alt8 = 2;
                        int LA8_0 = this.input.LA(1);

                        // This is the expression start set described for attributes. Any node
                        // outside it, such as LOCAL (7) or UP (3), ends the statement list.
                        if ((((((LA8_0 == LCPLTreeChecker.IF)
                                || (LA8_0 == LCPLTreeChecker.WHILE) || ((LA8_0 >= LCPLTreeChecker.NEW) && (LA8_0 <= LCPLTreeChecker.SELF)))
                                || (LA8_0 == LCPLTreeChecker.DISPATCH) || ((LA8_0 >= LCPLTreeChecker.ASSIGN) && (LA8_0 <= LCPLTreeChecker.INTEGER))) || ((LA8_0 >= T__44) && (LA8_0 <= T__50))) || (LA8_0 == T__53))) {
                            alt8 = 1;
                        }

                        switch (alt8) {
                        case 1:
                        // expression
                        {
                            this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_block538);
                            expression15 = this.expression();

                            this.state._fsp--;

                            expressions.add(expression15);
                        }
                            continue;

                        // Once the next node cannot start an expression, the statement list is
                        // over; at most one LOCAL node may follow as the final child.
                        default:
                        // ( locals )?
                            int alt9 = 2;
                            int LA9_0 = this.input.LA(1);

                            if ((LA9_0 == LCPLTreeChecker.LOCAL)) {
                                alt9 = 1;
                            }
                            switch (alt9) {
                            case 1:
                            // locals
                            {
                                this.pushFollow(LCPLTreeChecker.FOLLOW_locals_in_block554);
                                locals16 = this.locals();

                                this.state._fsp--;

                                // The LocalDefinition chain returned by locals() becomes the last
                                // element of this block's list, so no statement can follow a
                                // locals group inside the same block.
                                expressions.add(locals16);
                            }
                                break;

                            }

                            // Closes BLOCK. This is reached only on the path where DOWN was
                            // matched, so an empty block never tries to match UP.
                            this.match(this.input, Token.UP, null);
                            break;
                        }
                        break;
                    } while (true);
                }

                // For example, ^(BLOCK e1 e2 ^(LOCAL ...)) yields a three-element list: e1, e2,
                // then the local chain.
                block = new Block(
                        (((BLOCK14 != null) ? BLOCK14.getLine() : 0)),
                        expressions);
            }

        } catch (RecognitionException ex) {
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return block;
    }

    // $ANTLR end "block"

    // $ANTLR start "locals"
    // locals returns [Expression locals] : ^( LOCAL ( local )+ block ) ;
    public final Expression locals() throws RecognitionException {
        // Set to head only once the body block and the closing UP of LOCAL have matched.
        LocalDefinition locals = null;

        LocalDefinition local17 = null;
        // current is the most recently read local, where the next one gets attached; head is the
        // first local and becomes the result.
        LocalDefinition current = null;
        LocalDefinition head = null;
        Expression block18 = null;

        try {
            // ^( LOCAL ( local )+ block )
            {
                this.match(this.input, LCPLTreeChecker.LOCAL,
                        LCPLTreeChecker.FOLLOW_LOCAL_in_locals603);

                // At least one local is required. The first local() call runs without a lookahead
                // check, so a missing VARIABLE fails inside local().
                this.match(this.input, Token.DOWN, null);
                this.pushFollow(LCPLTreeChecker.FOLLOW_local_in_locals607);
                local17 = this.local();

                this.state._fsp--;

                // The first local starts the chain as both head and tail.
                head = current = local17;

                // ( local )*, each one scoped inside the previous one
                loop10: do {
                    // Each further VARIABLE node is another local. The first other node, expected
                    // to be the body BLOCK, ends the loop.
                    int alt10 = 2;
                    int LA10_0 = this.input.LA(1);

                    if ((LA10_0 == LCPLTreeChecker.VARIABLE)) {
                        alt10 = 1;
                    }

                    switch (alt10) {
                    case 1:
                    // local
                    {
                        this.pushFollow(LCPLTreeChecker.FOLLOW_local_in_locals630);
                        local17 = this.local();

                        this.state._fsp--;

                        // Sets the new local as the scope of the previous one, so every later
                        // local is nested inside the earlier ones.
                        current.setScope(local17);
                        current = local17;
                    }
                        break;

                    default:
                        break loop10;
                    }
                } while (true);

                // The body block is parsed after all locals and before the closing UP, matching
                // the tree order ^(LOCAL local+ block).
                this.pushFollow(LCPLTreeChecker.FOLLOW_block_in_locals646);
                block18 = this.block();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                // The innermost local's scope is the body. For locals a and b with body B this
                // gives a.scope = b and b.scope = B, and a is returned.
                current.setScope(block18);
                locals = head;
            }

        } catch (RecognitionException ex) {
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return locals;
    }

    // $ANTLR end "locals"

    // $ANTLR start "local"
    // local returns [LocalDefinition local] : ^( VARIABLE ID ID ( expression )? ) ;
    public final LocalDefinition local() throws RecognitionException {
        // Assigned only after the closing UP of VARIABLE.
        LocalDefinition definition = null;

        CommonTree variableType = null;
        CommonTree variableName = null;
        CommonTree VARIABLE19 = null;
        Expression expression20 = null;

        try {
            // ^( VARIABLE ID ID ( expression )? )
            {
                VARIABLE19 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.VARIABLE,
                        LCPLTreeChecker.FOLLOW_VARIABLE_in_local702);

                // value stays null when the local has no initialiser.
                Expression value = null;

                this.match(this.input, Token.DOWN, null);
                // As with attributes, the type ID comes first and the name ID second.
                variableType = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_local725);
                variableName = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_local729);
                // ( expression )?
                int alt11 = 2;
                int LA11_0 = this.input.LA(1);

                // This is the same expression start set: if the next node could begin an
                // expression, it is taken as the local's initial value.
                if ((((((LA11_0 == LCPLTreeChecker.IF)
                        || (LA11_0 == LCPLTreeChecker.WHILE) || ((LA11_0 >= LCPLTreeChecker.NEW) && (LA11_0 <= LCPLTreeChecker.SELF)))
                        || (LA11_0 == LCPLTreeChecker.DISPATCH) || ((LA11_0 >= LCPLTreeChecker.ASSIGN) && (LA11_0 <= LCPLTreeChecker.INTEGER))) || ((LA11_0 >= T__44) && (LA11_0 <= T__50))) || (LA11_0 == T__53))) {
                    alt11 = 1;
                }
                switch (alt11) {
                case 1:
                // expression
                {
                    this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_local741);
                    expression20 = this.expression();

                    this.state._fsp--;

                    value = expression20;
                }
                    break;

                }

                this.match(this.input, Token.UP, null);

                // The scope is left null here; locals() fills it in afterwards through setScope
                // with the next local or the body block.
                definition = new LocalDefinition(
                        (((VARIABLE19 != null) ? VARIABLE19.getLine() : 0)),
                        ((variableName != null) ? variableName.getText()
                                : null),
                        ((variableType != null) ? variableType.getText()
                                : null), value, null);
            }

        } catch (RecognitionException ex) {
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return definition;
    }

    // $ANTLR end "local"

    // $ANTLR start "expression"
    // expression returns [Expression expression] : ( ^(
    // ASSIGN ID expression ) | ^( SELFASSIGN ID expression ) | ^( NEW ID ) |
    // ^( NOT expression ) | ^( '<' expression expression ) | ^(
    // '<=' expression expression ) | ^( '==' expression expression )
    // | ^( '+' expression expression ) | ^( '-' expression expression ) | ^(
    // '*' expression expression ) | ^( '/' expression expression ) |^( UMINUS
    // expression ) | ^( INDEXED expression expression expression ) | INTEGER |
    // STRING_CONST | VOID | ID | SELF | ^( DISPATCH ^( CALL expression (ID
    // (ID)? )? ) ( expression )* ) | ^( '{' ID expression ) | ^( IF
    // expression block (block)? ) | ^( WHILE expression block ) );
    public final Expression expression() throws RecognitionException {
        // Stays null if the chosen alternative fails, or if a nested failure happens before its
        // construction step.
        Expression expression = null;

        // functionName and secondId are used only by the dispatch alternative and stay null
        // otherwise.
        CommonTree functionName = null;
        CommonTree secondId = null;
        CommonTree variableName = null;
        CommonTree type = null;
        CommonTree INTEGER21 = null;
        CommonTree STRING_CONST22 = null;
        CommonTree VOID23 = null;
        CommonTree ID24 = null;
        CommonTree SELF25 = null;
        CommonTree ASSIGN26 = null;
        CommonTree SELFASSIGN27 = null;
        CommonTree NEW28 = null;
        CommonTree NOT29 = null;
        CommonTree T__4430 = null;
        CommonTree T__4532 = null;
        CommonTree T__4634 = null;
        CommonTree T__4736 = null;
        CommonTree T__4838 = null;
        CommonTree T__4940 = null;
        CommonTree T__5042 = null;
        CommonTree UMINUS44 = null;
        CommonTree INDEXED45 = null;
        CommonTree DISPATCH46 = null;
        CommonTree T__5360 = null;
        CommonTree IF61 = null;
        CommonTree WHILE62 = null;
        // Several alternatives reuse these numbered child-result locals. Each alternative reads
        // only the ones it sets in the same call, except the optional else block, which keeps its
        // initial null when absent.
        Expression expression31 = null;
        Expression expression32 = null;
        Expression expression33 = null;
        Expression expression34 = null;
        Expression expression35 = null;
        Expression expression36 = null;
        Expression expression37 = null;
        Expression expression38 = null;
        Expression expression39 = null;
        Expression expression40 = null;
        Expression expression41 = null;
        Expression expression42 = null;
        Expression expression43 = null;
        Expression expression47 = null;
        Expression expression48 = null;

        try {
            // Picks one of 22 alternatives from the type of the next node alone. A type that is
            // not listed throws NoViableAltException, which the catch at the end reports.
            int alt22 = 22;

            switch (this.input.LA(1)) {
            case ASSIGN:
                alt22 = 1;
                break;
            case SELFASSIGN:
                alt22 = 2;
                break;
            case NEW:
                alt22 = 3;
                break;
            case NOT:
                alt22 = 4;
                break;
            case T__44:
                alt22 = 5;
                break;
            case T__45:
                alt22 = 6;
                break;
            case T__46:
                alt22 = 7;
                break;
            case T__47:
                alt22 = 8;
                break;
            case T__48:
                alt22 = 9;
                break;
            case T__49:
                alt22 = 10;
                break;
            case T__50:
                alt22 = 11;
                break;
            case UMINUS:
                alt22 = 12;
                break;
            case INDEXED:
                alt22 = 13;
                break;
            case INTEGER:
                alt22 = 14;
                break;
            case STRING_CONST:
                alt22 = 15;
                break;
            case VOID:
                alt22 = 16;
                break;
            case ID:
                alt22 = 17;
                break;
            case SELF:
                alt22 = 18;
                break;
            case DISPATCH:
                alt22 = 19;
                break;
            case T__53:
                alt22 = 20;
                break;
            case IF:
                alt22 = 21;
                break;
            case WHILE:
                alt22 = 22;
                break;
            default:
                NoViableAltException nvae = new NoViableAltException("", 16,
                        0, this.input);

                throw nvae;
            }

            switch (alt22) {
            case 1:
            // ^( ASSIGN ID expression )
            {
                // ^(ASSIGN name value): the ID is the assigned variable and the following
                // expression is the value.
                ASSIGN26 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ASSIGN,
                        LCPLTreeChecker.FOLLOW_ASSIGN_in_expression799);

                this.match(this.input, Token.DOWN, null);

                variableName = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_expression801);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression805);
                expression31 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                // The assignment keeps the variable name exactly as written, together with its
                // value expression.
                expression = new Assignment(
                        (((ASSIGN26 != null) ? ASSIGN26.getLine() : 0)),
                        ((variableName != null) ? variableName.getText()
                                : null), expression31);
            }

                break;
            case 2:
            // ^( SELFASSIGN ID expression )
            {
                // SELFASSIGN has the same shape as ASSIGN: a name ID followed by the value
                // expression.
                SELFASSIGN27 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.SELFASSIGN,
                        LCPLTreeChecker.FOLLOW_SELFASSIGN_in_expression827);
                this.match(this.input, Token.DOWN, null);

                variableName = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_expression829);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression833);
                expression32 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                // Builds the same Assignment class as ASSIGN but prefixes the name with "self.",
                // so ^(SELFASSIGN x e) assigns to "self.x".
                expression = new Assignment(
                        (((SELFASSIGN27 != null) ? SELFASSIGN27.getLine()
                                : 0)), "self."
                                + ((variableName != null) ? variableName
                                        .getText() : null), expression32);
            }

                break;
            case 3:
            // ^( NEW ID )
            {
                // ^(NEW T) has a single ID child, the name of the type to create.
                NEW28 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.NEW,
                        LCPLTreeChecker.FOLLOW_NEW_in_expression859);

                this.match(this.input, Token.DOWN, null);

                type = (CommonTree) this.match(this.input, LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_expression861);

                this.match(this.input, Token.UP, null);

                expression = new NewObject(
                        (((NEW28 != null) ? NEW28.getLine() : 0)),
                        ((type != null) ? type.getText() : null));
            }

                break;
            case 4:
            // ^( NOT expression )
            {
                // The single child of NOT is the negated operand.
                NOT29 = (CommonTree) this.match(this.input, LCPLTreeChecker.NOT,
                        LCPLTreeChecker.FOLLOW_NOT_in_expression883);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression887);
                expression33 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new LogicalNegation(
                        (((NOT29 != null) ? NOT29.getLine() : 0)),
                        expression33);
            }

                break;
            case 5:
            // ^( '<' expression expression )
            {
                // For the binary operators, the first child is the left operand and the second the
                // right, and both are passed to the node in that order.
                T__4430 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__44,
                        LCPLTreeChecker.FOLLOW_44_in_expression911);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression915);
                expression34 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression919);
                expression35 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                // For example, ^('<' a b) gives LessThan(a, b).
                expression = new LessThan(
                        (((T__4430 != null) ? T__4430.getLine() : 0)),
                        expression34, expression35);
            }

                break;
            case 6:
            // ^( '<=' expression expression )
            {
                // Same two-operand shape as '<', building LessThanEqual.
                T__4532 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__45,
                        LCPLTreeChecker.FOLLOW_45_in_expression943);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression947);
                expression36 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression951);
                expression37 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new LessThanEqual(
                        (((T__4532 != null) ? T__4532.getLine() : 0)),
                        expression36, expression37);
            }

                break;
            case 7:
            // ^( '==' expression expression)
            {
                // Same two-operand shape, building EqualComparison.
                T__4634 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__46,
                        LCPLTreeChecker.FOLLOW_46_in_expression975);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression979);
                expression38 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression983);
                expression39 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new EqualComparison(
                        (((T__4634 != null) ? T__4634.getLine() : 0)),
                        expression38, expression39);
            }

                break;
            case 8:
            // ^( '+' expression expression )
            {
                // Same two-operand shape, building Addition from left and right.
                T__4736 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__47,
                        LCPLTreeChecker.FOLLOW_47_in_expression1007);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1011);
                expression40 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1015);
                expression41 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new Addition(
                        (((T__4736 != null) ? T__4736.getLine() : 0)),
                        expression40, expression41);
            }

                break;
            case 9:
            // ^( '-' expression expression )
            {
                // Subtraction keeps operand order, so ^('-' a b) means a minus b.
                T__4838 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__48,
                        LCPLTreeChecker.FOLLOW_48_in_expression1039);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1043);
                expression42 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1047);
                expression43 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new Subtraction(
                        (((T__4838 != null) ? T__4838.getLine() : 0)),
                        expression42, expression43);
            }

                break;
            case 10:
            // ^( '*' expression expression )
            {
                // Same two-operand shape, building Multiplication.
                T__4940 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__49,
                        LCPLTreeChecker.FOLLOW_49_in_expression1071);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1075);
                expression47 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1079);
                expression48 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new Multiplication(
                        (((T__4940 != null) ? T__4940.getLine() : 0)),
                        expression47, expression48);
            }

                break;
            case 11:
            // ^( '/' expression expression )
            {
                // Division keeps operand order, so ^('/' a b) divides a by b.
                T__5042 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__50,
                        LCPLTreeChecker.FOLLOW_50_in_expression1103);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1107);
                expression41 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1111);
                expression43 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new Division(
                        (((T__5042 != null) ? T__5042.getLine() : 0)),
                        expression41, expression43);
            }

                break;
            case 12:
            // ^( UMINUS expression )
            {
                // UMINUS has a single operand child.
                UMINUS44 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.UMINUS,
                        LCPLTreeChecker.FOLLOW_UMINUS_in_expression1133);
                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1137);
                expression31 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new UnaryMinus(
                        (((UMINUS44 != null) ? UMINUS44.getLine() : 0)),
                        expression31);
            }

                break;
            case 13:
            // ^( INDEXED expression expression expression )
            {
                // INDEXED has three expression children, passed to SubString in tree order.
                INDEXED45 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.INDEXED,
                        LCPLTreeChecker.FOLLOW_INDEXED_in_expression1159);

                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1163);
                expression35 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1167);
                expression36 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1171);
                expression37 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new SubString(
                        (((INDEXED45 != null) ? INDEXED45.getLine() : 0)),
                        expression35, expression36, expression37);
            }

                break;
            case 14:
            // INTEGER
            {
                // INTEGER is a leaf with no children, so no DOWN or UP is matched.
                INTEGER21 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.INTEGER,
                        LCPLTreeChecker.FOLLOW_INTEGER_in_expression1192);

                // Integer.parseInt rejects text outside the int range, for example "2147483648".
                // The NumberFormatException is turned into a FailedPredicateException, a kind of
                // RecognitionException, so the catch at the end reports it and this call returns
                // null.
                try {
                    expression = new IntConstant(
                            (((INTEGER21 != null) ? INTEGER21.getLine() : 0)),
                            Integer.parseInt(((INTEGER21 != null) ? INTEGER21
                                    .getText() : null)));
                } catch (NumberFormatException ex) {
                    throw new FailedPredicateException(this.input, "expression",
                            "INTEGER in the Int range");
                }
            }

                break;
            case 15:
            // STRING_CONST
            {
                STRING_CONST22 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.STRING_CONST,
                        LCPLTreeChecker.FOLLOW_STRING_CONST_in_expression1212);

                // The string token's text goes through LCPLParser.removeEscapes before it is
                // stored in the constant.
                expression = new StringConstant(
                        (((STRING_CONST22 != null) ? STRING_CONST22.getLine()
                                : 0)), LCPLParser
                                .removeEscapes(((STRING_CONST22 != null) ? STRING_CONST22
                                        .getText() : null)));
            }

                break;
            case 16:
            // VOID
            {
                // VOID is a leaf and builds a VoidConstant holding only its line.
                VOID23 = (CommonTree) this.match(this.input, LCPLTreeChecker.VOID,
                        LCPLTreeChecker.FOLLOW_VOID_in_expression1232);

                expression = new VoidConstant(
                        (((VOID23 != null) ? VOID23.getLine() : 0)));
            }

                break;
            case 17:
            // ID
            {
                // A bare identifier becomes a Symbol named by its text.
                ID24 = (CommonTree) this.match(this.input, LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_expression1252);

                expression = new Symbol(
                        (((ID24 != null) ? ID24.getLine() : 0)),
                        ((ID24 != null) ? ID24.getText() : null));
            }

                break;
            case 18:
            // SELF
            {
                SELF25 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.SELF,
                        LCPLTreeChecker.FOLLOW_SELF_in_expression1272);

                // self is represented by the same Symbol class as a plain identifier, carrying the
                // SELF token's text.
                expression = new Symbol(
                        (((SELF25 != null) ? SELF25.getLine() : 0)),
                        ((SELF25 == null) ? null : SELF25.getText()));
            }

                break;
            case 19:
            // ^( DISPATCH ^( CALL expression ( ID
            // ( ID )? )? ) ( expression )* )
            {
                // DISPATCH holds a CALL subtree first, then zero or more argument expressions.
                DISPATCH46 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.DISPATCH,
                        LCPLTreeChecker.FOLLOW_DISPATCH_in_expression1293);

                this.match(this.input, Token.DOWN, null);
                this.match(this.input, LCPLTreeChecker.CALL,
                        LCPLTreeChecker.FOLLOW_CALL_in_expression1296);

                this.match(this.input, Token.DOWN, null);
                // The first child of CALL is always an expression; zero, one or two IDs can follow
                // it.
                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1300);
                expression47 = this.expression();

                this.state._fsp--;

                // ( ID (ID)? )?
                int alt18 = 2;
                int LA18_0 = this.input.LA(1);

                // An ID after that expression is the first identifier of the call.
                if ((LA18_0 == LCPLTreeChecker.ID)) {
                    alt18 = 1;
                }
                switch (alt18) {
                case 1:
                // ID ( ID )?
                {
                    functionName = (CommonTree) this.match(this.input,
                            LCPLTreeChecker.ID,
                            LCPLTreeChecker.FOLLOW_ID_in_expression1306);

                    // ( ID )?
                    int alt17 = 2;
                    int LA17_0 = this.input.LA(1);

                    // A second ID is matched only after a first one, and its presence selects the
                    // StaticDispatch form below.
                    if ((LA17_0 == LCPLTreeChecker.ID)) {
                        alt17 = 1;
                    }
                    switch (alt17) {
                    case 1:
                    // ID
                    {
                        secondId = (CommonTree) this.match(this.input,
                                LCPLTreeChecker.ID,
                                LCPLTreeChecker.FOLLOW_ID_in_expression1312);
                    }
                        break;

                    }
                }
                    break;

                }

                // Closes CALL; the argument expressions follow as later children of DISPATCH.
                this.match(this.input, Token.UP, null);

                List<Expression> args = new LinkedList<Expression>();

                // ( expression )*
                do {
                    int alt19 = 2;
                    int LA19_0 = this.input.LA(1);

                    // Argument expressions are read while the next node is in the expression start
                    // set. UP (3) is outside it, so it ends the list.
                    if ((((((LA19_0 == LCPLTreeChecker.IF)
                            || (LA19_0 == LCPLTreeChecker.WHILE) || ((LA19_0 >= LCPLTreeChecker.NEW) && (LA19_0 <= LCPLTreeChecker.SELF)))
                            || (LA19_0 == LCPLTreeChecker.DISPATCH) || ((LA19_0 >= LCPLTreeChecker.ASSIGN) && (LA19_0 <= LCPLTreeChecker.INTEGER))) || ((LA19_0 >= T__44) && (LA19_0 <= T__50))) || (LA19_0 == T__53))) {
                        alt19 = 1;
                    }

                    switch (alt19) {
                    case 1:
                    // expression
                    {
                        this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1344);
                        expression48 = this.expression();

                        this.state._fsp--;

                        args.add(expression48);
                    }
                        continue;

                    default:
                        // Closes DISPATCH before the node is built, so every argument has been
                        // consumed.
                        this.match(this.input, Token.UP, null);

                        // With no ID after the call expression, that expression is treated as a
                        // Symbol whose name becomes the method name, and the object is null. For
                        // example, ^(DISPATCH ^(CALL foo) 1) gives a Dispatch of foo with no
                        // object and one argument.
                        if (((functionName != null) ? functionName.getText()
                                : null) == null) {
                            expression = new Dispatch(
                                    (((DISPATCH46 != null) ? DISPATCH46
                                            .getLine() : 0)), null,
                                    ((Symbol) expression47).getName(), args);
                        } else if (((secondId != null) ? secondId.getText()
                                : null) == null) {
                            // With exactly one ID, the call expression is the object and the ID is
                            // the method name.
                            expression = new Dispatch(
                                    (((DISPATCH46 != null) ? DISPATCH46
                                            .getLine() : 0)), expression47,
                                    ((functionName != null) ? functionName
                                            .getText() : null), args);
                        } else {
                            // With two IDs, StaticDispatch receives the object expression followed
                            // by the first and second IDs in tree order.
                            expression = new StaticDispatch(
                                    (((DISPATCH46 != null) ? DISPATCH46
                                            .getLine() : 0)),
                                    expression47,
                                    ((functionName != null) ? functionName
                                            .getText() : null),
                                    ((secondId != null) ? secondId.getText()
                                            : null), args);
                        }
                        break;
                    }
                    break;
                } while (true);

            }

                break;
            case 20:
            // ^( '{' ID expression )
            {
                // ^('{' T e) has a type ID followed by an expression, which become the Cast's type
                // name and operand.
                T__5360 = (CommonTree) this.match(this.input, LCPLTreeChecker.T__53,
                        LCPLTreeChecker.FOLLOW_53_in_expression1381);

                this.match(this.input, Token.DOWN, null);

                type = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.ID,
                        LCPLTreeChecker.FOLLOW_ID_in_expression1383);
                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1387);
                expression33 = this.expression();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new Cast(
                        (((T__5360 != null) ? T__5360.getLine() : 0)),
                        ((type != null) ? type.getText()
                                : null), expression33);
            }

                break;
            case 21:
            // ^( IF expression block (block)? )
            {
                // IF has a condition, a then-block, and an optional else-block, in that order.
                IF61 = (CommonTree) this.match(this.input, LCPLTreeChecker.IF,
                        LCPLTreeChecker.FOLLOW_IF_in_expression1409);

                this.match(this.input, Token.DOWN, null);
                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1413);
                expression31 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_block_in_expression1417);
                expression32 = this.block();

                this.state._fsp--;

                // (block)?
                int alt20 = 2;
                int LA20_0 = this.input.LA(1);

                // A second BLOCK child is the else branch. Without it, expression33 keeps its
                // initial null and IfStatement receives a null else part.
                if ((LA20_0 == LCPLTreeChecker.BLOCK)) {
                    alt20 = 1;
                }
                switch (alt20) {
                case 1:
                // block
                {
                    this.pushFollow(LCPLTreeChecker.FOLLOW_block_in_expression1423);
                    expression33 = this.block();

                    this.state._fsp--;
                }
                    break;

                }

                // Closes IF after the optional else, so a present else-block is consumed before
                // the node is built.
                this.match(this.input, Token.UP, null);

                expression = new IfStatement(
                        (((IF61 != null) ? IF61.getLine() : 0)), expression31,
                        expression32, expression33);
            }

                break;
            case 22:
            // ^( WHILE expression block )
            {
                // WHILE has a condition expression followed by a body block.
                WHILE62 = (CommonTree) this.match(this.input,
                        LCPLTreeChecker.WHILE,
                        LCPLTreeChecker.FOLLOW_WHILE_in_expression1448);
                this.match(this.input, Token.DOWN, null);

                this.pushFollow(LCPLTreeChecker.FOLLOW_expression_in_expression1452);
                expression31 = this.expression();

                this.state._fsp--;

                this.pushFollow(LCPLTreeChecker.FOLLOW_block_in_expression1454);
                expression32 = this.block();

                this.state._fsp--;

                this.match(this.input, Token.UP, null);

                expression = new WhileStatement(
                        (((WHILE62 != null) ? WHILE62.getLine() : 0)),
                        expression31, expression32);
            }

                break;
            }
        } catch (RecognitionException ex) {
            // Reports the failure of whichever alternative was chosen, resynchronises, and returns
            // expression, which is null whenever construction had not been reached.
            this.reportError(ex);
            this.recover(this.input, ex);
        } finally {
        }
        return expression;
    }

    // $ANTLR end "expression"

    public static final BitSet FOLLOW_PROGRAM_in_program56 = new BitSet(
            new long[] { 0x0000000000000004L });
    /**
     * Each FOLLOW set is passed to match or pushFollow at one point in the rules and lists the
     * token types that may come next there. The runtime uses these sets when recovering from
     * errors, so they must stay consistent with the token codes above.
     */
    public static final BitSet FOLLOW_classdef_in_program78 = new BitSet(
            new long[] { 0x0000000000000028L });
    public static final BitSet FOLLOW_CLASS_in_classdef117 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_classdef144 = new BitSet(
            new long[] { 0x0000000000040040L });
    public static final BitSet FOLLOW_INHERITS_in_classdef161 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_classdef165 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_FEATURES_in_classdef187 = new BitSet(
            new long[] { 0x0000000000000004L });
    /**
     * This set is pushed before each feature() call inside classdef.
     */
    public static final BitSet FOLLOW_feature_in_classdef190 = new BitSet(
            new long[] { 0x0000000000880008L });
    public static final BitSet FOLLOW_method_in_feature240 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_VARIABLE_in_feature259 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_feature282 = new BitSet(
            new long[] { 0x0000000080000000L });
    /**
     * Passed when matching the attribute name, just before the optional initialiser.
     */
    public static final BitSet FOLLOW_ID_in_feature286 = new BitSet(
            new long[] { 0x0027F003FD039208L });
    public static final BitSet FOLLOW_expression_in_feature298 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_METHOD_in_method357 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_method380 = new BitSet(
            new long[] { 0x0000000000100000L });
    public static final BitSet FOLLOW_FORMALS_in_method391 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_formal_in_method394 = new BitSet(
            new long[] { 0x0000000000200008L });
    public static final BitSet FOLLOW_ID_in_method413 = new BitSet(
            new long[] { 0x0000000000400000L });
    public static final BitSet FOLLOW_block_in_method427 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_FORMAL_in_formal475 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_formal479 = new BitSet(
            new long[] { 0x0000000080000000L });
    public static final BitSet FOLLOW_ID_in_formal483 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_BLOCK_in_block516 = new BitSet(
            new long[] { 0x0000000000000004L });
    /**
     * Pushed before each statement expression inside block().
     */
    public static final BitSet FOLLOW_expression_in_block538 = new BitSet(
            new long[] { 0x0027F003FD039288L });
    public static final BitSet FOLLOW_locals_in_block554 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_LOCAL_in_locals603 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_local_in_locals607 = new BitSet(
            new long[] { 0x0000000000C00000L });
    /**
     * Pushed before every later local() call in locals(), the same way as for the first local.
     */
    public static final BitSet FOLLOW_local_in_locals630 = new BitSet(
            new long[] { 0x0000000000C00000L });
    public static final BitSet FOLLOW_block_in_locals646 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_VARIABLE_in_local702 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_local725 = new BitSet(
            new long[] { 0x0000000080000000L });
    public static final BitSet FOLLOW_ID_in_local729 = new BitSet(
            new long[] { 0x0027F003FD039208L });
    public static final BitSet FOLLOW_expression_in_local741 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_ASSIGN_in_expression799 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_expression801 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression805 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_SELFASSIGN_in_expression827 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_expression829 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression833 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_NEW_in_expression859 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_expression861 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_NOT_in_expression883 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression887 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_44_in_expression911 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression915 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression919 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_45_in_expression943 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression947 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression951 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_46_in_expression975 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression979 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression983 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_47_in_expression1007 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1011 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression1015 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_48_in_expression1039 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1043 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression1047 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_49_in_expression1071 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1075 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression1079 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_50_in_expression1103 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1107 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression1111 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_UMINUS_in_expression1133 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1137 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_INDEXED_in_expression1159 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1163 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression1167 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression1171 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_INTEGER_in_expression1192 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_STRING_CONST_in_expression1212 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_VOID_in_expression1232 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_ID_in_expression1252 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_SELF_in_expression1272 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_DISPATCH_in_expression1293 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_CALL_in_expression1296 = new BitSet(
            new long[] { 0x0000000000000004L });
    /**
     * Pushed before the call's target expression in the dispatch alternative.
     */
    public static final BitSet FOLLOW_expression_in_expression1300 = new BitSet(
            new long[] { 0x0000000080000008L });
    public static final BitSet FOLLOW_ID_in_expression1306 = new BitSet(
            new long[] { 0x0000000080000008L });
    public static final BitSet FOLLOW_ID_in_expression1312 = new BitSet(
            new long[] { 0x0000000000000008L });
    /**
     * Pushed before each dispatch argument expression.
     */
    public static final BitSet FOLLOW_expression_in_expression1344 = new BitSet(
            new long[] { 0x0027F003FD039208L });
    public static final BitSet FOLLOW_53_in_expression1381 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ID_in_expression1383 = new BitSet(
            new long[] { 0x0027F003FD039200L });
    public static final BitSet FOLLOW_expression_in_expression1387 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_IF_in_expression1409 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1413 = new BitSet(
            new long[] { 0x0000000000400000L });
    /**
     * Pushed before the then-block of IF, where an else-block may follow.
     */
    public static final BitSet FOLLOW_block_in_expression1417 = new BitSet(
            new long[] { 0x0000000000400008L });
    public static final BitSet FOLLOW_block_in_expression1423 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_WHILE_in_expression1448 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_expression_in_expression1452 = new BitSet(
            new long[] { 0x0000000000400000L });
    /**
     * Pushed before the body block of WHILE, the last child before its closing UP.
     */
    public static final BitSet FOLLOW_block_in_expression1454 = new BitSet(
            new long[] { 0x0000000000000008L });
}
