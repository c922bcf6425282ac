/*
 * LCPL lexer and parser: builds the AST that LCPLTreeChecker walks.
 * The token numbers are pinned to LCPLTreeChecker's by imports/LCPLTreeChecker.tokens.
 */
grammar LCPL;

options {
    output = AST;
    ASTLabelType = CommonTree;
    tokenVocab = LCPLTreeChecker;
}

tokens {
    PROGRAM;
    FEATURES;
    METHOD;
    FORMALS;
    FORMAL;
    BLOCK;
    VARIABLE;
    DISPATCH;
    CALL;
    ASSIGN;
    SELFASSIGN;
    NOT;
    UMINUS;
    INDEXED;
}

@lexer::members {
    // ANTLR's Lexer reports an error without counting it: count it, so that the start sees it
    @Override
    public void reportError(RecognitionException e) {
        state.syntaxErrors++;
        super.reportError(e);
    }
}

@members {
    /**
     * Drops the quotes of a string constant and resolves its escapes:
     * \n, \t, \r become their characters, \ followed by any other character that character.
     */
    public static String removeEscapes(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 1; i < text.length() - 1; i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                c = (c == 'n') ? '\n' : (c == 't') ? '\t' : (c == 'r') ? '\r' : c;
            }
            result.append(c);
        }
        return result.toString();
    }
}

program
    : classdef+ EOF -> ^(PROGRAM[$start] classdef+)
    ;

classdef
    : CLASS name=ID (INHERITS parent=ID)? feature* END ';'
        -> ^(CLASS $name ^(INHERITS $parent)? ^(FEATURES feature*))
    ;

feature
    : VAR! variable+ END! ';'!
    | method
    ;

method
    : name=ID (formal (',' formal)*)? ('->' returnType=ID)? ':' block END ';'
        -> ^(METHOD[$start] $name ^(FORMALS formal*) $returnType? block)
    ;

formal
    : type=ID name=ID -> ^(FORMAL[$start] $type $name)
    ;

/* An attribute or a local: type, name and an optional initialiser. */
variable
    : type=ID name=ID ('=' expression)? ';' -> ^(VARIABLE[$start] $type $name expression?)
    ;

block
    : (expression ';')* locals? -> ^(BLOCK[$start] expression* locals?)
    ;

/* Each local's scope is the next local, the last one's is the rest of the block. */
locals
    : LOCAL^ variable+ END! ';'! block
    ;

expression
    : name=ID op='=' expression -> ^(ASSIGN[$op] $name expression)
    | SELF '.' name=ID op='=' expression -> ^(SELFASSIGN[$op] $name expression)
    | equality
    ;

equality
    : comparison ('=='^ comparison)*
    ;

comparison
    : additive (('<'^ | '<='^) additive)*
    ;

additive
    : multiplicative (('+'^ | '-'^) multiplicative)*
    ;

multiplicative
    : unary (('*'^ | '/'^) unary)*
    ;

unary
    : op='-' unary -> ^(UMINUS[$op] unary)
    | op='!' unary -> ^(NOT[$op] unary)
    | postfix
    ;

/* s[i, j]: the substring of s from index i up to j, j excluded. */
postfix
    : (primary -> primary)
      (op='[' from=expression ',' to=expression ']' -> ^(INDEXED[$op] $postfix $from $to))*
    ;

primary
    : INTEGER
    | STRING_CONST
    | VOID
    | SELF
    | ID
    | NEW^ ID
    | '{'^ ID expression '}'!
    | '('! expression ')'!
    | dispatch
    | IF^ expression THEN! block (ELSE! block)? END!
    | WHILE^ expression LOOP! block END!
    ;

/* [m args], [object.m args] and [object.Type.m args] (static dispatch). */
dispatch
    : op='[' ((postfix '.') => postfix '.' (type=ID '.')? name=ID | name=ID)
      (expression (',' expression)*)? ']'
        -> ^(DISPATCH[$op] ^(CALL postfix? $type? $name) expression*)
    ;

/* Keywords and punctuation, named as in the vocabulary so that they keep its numbers. */
CLASS : 'class' ;
INHERITS : 'inherits' ;
LOCAL : 'local' ;
END : 'end' ;
IF : 'if' ;
THEN : 'then' ;
ELSE : 'else' ;
WHILE : 'while' ;
LOOP : 'loop' ;
VAR : 'var' ;
NEW : 'new' ;
VOID : 'void' ;
SELF : 'self' ;
T__37 : ';' ;
T__38 : ',' ;
T__39 : '->' ;
T__40 : ':' ;
T__41 : '=' ;
T__42 : '.' ;
T__43 : '!' ;
T__44 : '<' ;
T__45 : '<=' ;
T__46 : '==' ;
T__47 : '+' ;
T__48 : '-' ;
T__49 : '*' ;
T__50 : '/' ;
T__51 : '[' ;
T__52 : ']' ;
T__53 : '{' ;
T__54 : '}' ;
T__55 : '(' ;
T__56 : ')' ;

ID
    : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')*
    ;

INTEGER
    : '0'..'9'+
    ;

STRING_CONST
    : '"' (ESC | ~('\\' | '"'))* '"'
    ;

fragment ESC
    : '\\' .
    ;

COMMENT
    : '#' ~('\n' | '\r')* { $channel = HIDDEN; }
    ;

WS
    : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; }
    ;
