/*
 * Declares an empty final class with no fields or methods.
 */
package it.rcs.corriere.data.database;

public final class Database_IA
{
}
