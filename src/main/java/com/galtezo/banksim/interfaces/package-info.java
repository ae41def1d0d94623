/**
 * Gives the backend interfaces package the OSGi semantic version 1.2.0, which bundles importing it
 * check against.
 */
@Version("1.2.0")
package com.galtezo.banksim.interfaces;

import org.osgi.annotation.versioning.Version;
