/*
 * Holds the eleven equipment names and a parallel id array in which each id equals its index.
 * getId returns the id of the last matching name, or 0 when no name matches, which is also FEED1's
 * id.
 */
package com.example.alvarocabezasanchez.simiq.Activities;

public class equipos {
String[] elem ;
int[] data;

    public equipos(){
        String[] elem1={"FEED1","FEED2","PUMP","HEATER","MIXER","REACTOR","PRODUCT","SEPARATOR","COMPRESSOR","VALVE","FEED3"};
        elem=elem1;
        int[] data1={0,1,2,3,4,5,6,7,8,9,10};
        data=data1;
    }

    public int getId(String name) {
        int result=0;
        for(int i=0;i<elem.length;i++){
            if(elem[i].equals(name)){
                result=data[i];
            }
        }
        return result;
    }
    public String getName(int i){
        return elem[i];
    }
}
