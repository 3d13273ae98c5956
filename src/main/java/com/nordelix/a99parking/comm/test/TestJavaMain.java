/*
 * Prints 1234 through a DecimalFormat pattern of "0", which shows whole numbers with no grouping
 * separators.
 */
package com.nordelix.a99parking.comm.test;

import java.text.DecimalFormat;

public class TestJavaMain {

	public static void main(String[] args){
		double width2 = 1234;
		DecimalFormat decimalFormat = new DecimalFormat("0");
		System.out.print(decimalFormat.format(width2));
	}
	
}
