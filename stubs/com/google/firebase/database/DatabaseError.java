/*
 * Stand-in for Firebase's DatabaseError. The in-process database never fails a read, so none is
 * made.
 */
package com.google.firebase.database;

public class DatabaseError {
}
