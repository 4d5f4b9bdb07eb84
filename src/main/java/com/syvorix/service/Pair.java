/*
 * Two public untyped fields for carrying a pair of values together.
 */
package com.syvorix.service;

class Pair
	{
		public Object first;
		public Object second;
	}
