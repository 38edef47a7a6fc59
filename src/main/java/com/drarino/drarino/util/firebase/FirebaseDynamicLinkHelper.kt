/*
 * Declares a helper class that has no members, state or behaviour.
 */
package com.drarino.drarino.util.firebase

class FirebaseDynamicLinkHelper
