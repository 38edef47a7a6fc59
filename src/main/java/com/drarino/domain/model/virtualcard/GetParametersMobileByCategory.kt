package com.drarino.domain.model.virtualcard

/**
 * One mobile parameter of a category; no caller reads a field of it, so it carries none.
 */
class GetParametersMobileByCategory
