/*
 * Empty class with no fields or methods.
 */
package mapwork.swift.system;

public  class Field
{
}
