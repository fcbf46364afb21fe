/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package it.rcs.corriere.main;

public class DataBindingTriggerClass {
}
