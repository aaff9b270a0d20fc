/*
 * Empty class with no fields or methods.
 */
package com.valvivel.ltty.modle.dao;

public class AccountDao {
}
