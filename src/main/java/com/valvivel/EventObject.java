/*
 * Mutable holder with public fields only and no behavior, so callers fill and read it directly.
 */
package com.valvivel;

import java.util.ArrayList;

/**
 * 编辑页发给各个tab的操作：pageIndex为tab序号，codeObject为操作码，obj为选中的列表
 */
public class EventObject {
    public int pageIndex;
    public Object codeObject;
    public ArrayList obj;
}
