/*
 * Declares a Realm library module that covers all model classes.
 */
package com.ixrivik.riserkit.datasource;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)
public class RiserKitRealmModule {}
