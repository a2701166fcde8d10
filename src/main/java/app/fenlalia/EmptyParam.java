/*
 * Has no fields or methods; LogPlugin's constructor takes it as its parameter type.
 */
package app.fenlalia;

public class EmptyParam {
}
