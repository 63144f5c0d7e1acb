/*
 * Holds one mutable text label, returned by getUnit and toString; eight shared constants carry
 * their own names as labels, and clear or finalization sets the label to null.
 */
package fx.lang;

import fx.system.Log;

public class Unit {
	
	private String UNIT;
	
	public static final Unit METER 			= new Unit("METER");
	public static final Unit KILOMETER 		= new Unit("KILOMETER");
	public static final Unit CENTIMETER 	= new Unit("CENTIMETER");
	public static final Unit MILLIMETER 	= new Unit("MILLIMETER");
	
	public static final Unit MILE 			= new Unit("MILE");
	public static final Unit NAUTICAL_MILE	= new Unit("NAUTICAL_MILE");
	public static final Unit FEET 			= new Unit("FEET");
	public static final Unit YARD 			= new Unit("YARD");
	
	public void setUnit(String unit){
		this.UNIT = unit;
	}
	public String getUnit(){
		return this.UNIT;
	}
	/**
	 * Leaves the label null until setUnit is called, so toString returns null.
	 */
	public Unit(){}
	public Unit(String unit){
		this.setUnit(unit);
	}
	@Override
	public String toString(){
		return this.UNIT;
	}
	public void clear(){
		try{
			this.UNIT = null;
		} catch (Exception e){
			Log.fatal(e);
		}
	}
	/**
	 * Exceptions from either step go to Log.fatal and are not rethrown.
	 */
	@Override
    protected void finalize() {
        try {
            super.finalize();
            this.clear();
        } catch (Throwable e) {
        	Log.fatal(e);
        }
    }
}
