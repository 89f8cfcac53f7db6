/*
 * Synchronized growable object list. object is the backing array, capacity its length and limit
 * the number of used slots at the front. Each add that finds the array full grows it by one slot
 * through setSize, which copies the used elements. Reads and writes outside [0, limit) are ignored
 * or return null rather than throwing.
 */
package com.valsaren.game.base;

public class lVector {
    public Object [] object;
    /**
     * Kept equal to the backing array's length by the constructors and setSize.
     */
    private int capacity =1;
    protected int limit=0;

    public lVector(){object=new Object[capacity];}
    public lVector(int capacity){this.capacity=capacity;object=new Object[capacity];}

    /**
     * Sizes below the current count are ignored, so no element is dropped. With no elements a
     * fresh array is allocated without copying.
     */
    public synchronized void setSize(int newCapacity){
    	if(newCapacity<limit) return;
        if(limit>0)
        {
           Object[] oldObject=object;
           object=new Object[newCapacity];
           System.arraycopy(oldObject,0,object,0,limit);
        }
        else
        {
           object=new Object[newCapacity];
        }
        capacity=newCapacity;
    }
    /**
     * Shrinks the array to exactly the element count. With no elements this leaves a zero-length
     * array, which the next add grows to one slot.
     */
    public void refresh(){
    	setSize(limit);
    }
    public synchronized boolean addElement(Object obj){
        try{
            // Grows by a single slot, so a run of n appends past capacity costs n array copies.
            if(limit>=capacity){
                setSize(capacity+1);
            }
            object[limit]=obj;
            limit++;
            return true;
        }catch(Exception exception){
            System.out.println("lVector_addElement"+exception.toString());
        }
        return false;
    }

    public synchronized Object setElementAt(Object obj,int i){
    	Object result= null;
    	if((i >=0 && i < limit)){
    		result=object[i];
       	 	object[i]=obj;
    	}
    	return result;
    }

    public synchronized Object elementAt(int i)
    {
        return (i >= 0 && i < limit) ? object[i] : null;
    }


    public synchronized boolean insertElementAt(Object obj,int indexID)
    {
        try{
            if(limit>=capacity){
                setSize(capacity+1);
            }
            // Clamps the position into [0, limit], so out-of-range indexes insert at the front or
            // the end; later elements shift right by one.
            int index=indexID < 0 ? 0 : indexID;
            index=index > limit ? limit : index;
            System.arraycopy(object,index,object,index+1,limit-index);
            object[index]=obj;
            this.limit++;
            return true;
        }catch(Exception exception)
        {
            System.out.println("lVector_insertElementAt"+exception.toString());
        }
        return false;
    }

    /**
     * Uses each stored element's equals and returns the first match.
     */
    public synchronized int indexOf(Object obj){
        for(int i=0;i<limit;i++){
           if(object[i].equals(obj)){
               return i;
           }
        }
        return -1;
    }

    public synchronized void removeElementAt(int i){
        if(i < 0 || i >= limit) return;
        // Shifts the tail left, then clears the freed last slot so it keeps no stale reference.
        System.arraycopy(object,i+1,object,i,limit-i-1);
        limit--;
        object[limit]=null;
    }

    public synchronized void removeElement(Object obj){
        int index=indexOf(obj);
        if(index!=-1){
            removeElementAt(index);
        }
    }

    public synchronized void removeAllElements()
    {
        if(limit>0)
        {
            for(int i=0;i < limit;i++)
            {
                object[i]=null;
            }
            limit=0;
        }
    }

    public int size(){return limit;}

    /**
     * The target array must already hold at least limit slots. Its count is overwritten, not
     * appended to.
     */
    public synchronized void copyInto(lVector lv)
    {
        System.arraycopy(object,0,lv.object,0,limit);
        lv.limit=limit;
    }

    public synchronized void copyInto(Object[] array)
    {
        System.arraycopy(object,0,array,0,limit);
    }

    public Object[] toArray()
    {
        Object[] array=new Object[limit];
        System.arraycopy(object,0,array,0,limit);
        return array;
    }
    /**
     * Appends every element of vector to addTo in order; a null or empty argument does nothing.
     */
    public static void addlVector(lVector addTo, lVector vector)
	{
		if (addTo == null || vector == null || vector.size() <= 0)
		{
			return;
		}

		int len = vector.size();

		for (int i = 0; i < len; i++)
		{
			addTo.addElement(vector.elementAt(i));
		}
	}
}
