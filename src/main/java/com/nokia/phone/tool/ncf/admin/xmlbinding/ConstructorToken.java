package com.nokia.phone.tool.ncf.admin.xmlbinding;

/**
 * Token type of the package-private BindingGrammarInfo constructor.
 */
class ConstructorToken {
}
