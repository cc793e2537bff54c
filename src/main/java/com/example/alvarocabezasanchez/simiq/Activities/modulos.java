package com.example.alvarocabezasanchez.simiq.Activities;

import static java.lang.Math.abs;
import static java.lang.Math.log;
import static java.lang.Math.pow;

//Modelo de cada uno de los módulos del simulador


public class modulos {


    //pump
    //devuelve los parámetros de la corriente de salida
    //inputs: parámetros de las corriente de entrada, presión de salida
    //outputs: parámetros de la corriente de salida y error:
    /*
    1: P en kPa
    2: T en oC
    3: fase
    4: flujo de mol en kmol/h
    5: fracción molar de benceno
    6: fracción molar de tolueno
    7: fracción molar de etilbenceno
    8: fracción molar de orto-xileno
    9: fracción molar de meta-xileno
    10: fracción molar de para-xileno
    11: Potencia de la bomba en kW
    12: Potencia del intercambiador de calor de la bomba en kW
    13: 0 si no hay error, 1 si la presión de salida es menor a la presión de entrada
     */
    public double[] Pump(double P,double T,double V,double F,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6,double Psal){
        // Slot 0 is never written, slots 1-12 follow the layout above and slot 13 carries the
        // error code. -1000 marks an error in the stream slots.
        double[] salidaP = new double[14];
        // Any vapour at all is rejected, so only a stream with V exactly 0 is pumped. This branch
        // fills slots 1-11 only.
        if(V>0){
            salidaP[1]=-1000; //kPa
            //-1000 indica un error: la entrada contiene vapor y la bomba requiere líquido
            for(int i=2;i<=11;i++){
                salidaP[i]=-1000;
            }
        }
        else{
            if(Psal<P){ //inferior a la presión de entrada
                salidaP[13]=1; //la corriente de salida tiene error
                for(int i=1;i<=12;i++){
                    salidaP[i]=-1000;
                }

            }
            else{
                salidaP[1]=Psal;
                salidaP[2]=T;
                salidaP[3]=V;
                salidaP[4]=F;
                salidaP[5]=fm1;
                salidaP[6]=fm2;
                salidaP[7]=fm3;
                salidaP[8]=fm4;
                salidaP[9]=fm5;
                salidaP[10]=fm6;
                // Both terms scale with flow times pressure rise, weighted at the outlet pressure.
                // Example: F = 100, P = 1 and Psal = 6 give about -133 kW for slot 11 and 267 kW
                // for slot 12.
                salidaP[11]=-0.13*F*(Psal-P)*FactorP(Psal);
                salidaP[12]=0.43*F*(Psal-P)*FactorI(Psal);
                salidaP[13]=0;
            }
        }
        return salidaP;
    }



    //heater
    public double[] Heatx(double P,double T,double V,double F,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6,double Tsal){
        // This array has only 13 slots (0-12), so there is no slot 13 error code. Slot 0 stays
        // unused, as in every array here.
        double[] salidaH = new double[13];

        salidaH[1]=P;               //Salida presión igual a entrada
        salidaH[2]=Tsal;            //Temperatura salida a la que se ha calentado (en oC)

        //Cambio de fase
        double Tb=Tbmx(P,-1,fm1,fm2,fm3,fm4,fm5,fm6);
        double Td=Tbmx(P,1,fm1,fm2,fm3,fm4,fm5,fm6);
        if (Tsal<=Tb){
            salidaH[3]=0.0;
        }
        else if(Tsal>=Td) {
            salidaH[3]=1.0;
        }
        else{
            // Between the bubble and dew points the vapour fraction is linear in temperature.
            // Partial values are then kept within 0.01-0.99, so exactly 0 or exactly 1 only ever
            // means fully liquid or fully vapour, which is what Pump (V > 0) and Compr and Reactor
            // (V < 1) test. Example: 0.995 becomes 0.99 and 0.004 becomes 0.01.
            salidaH[3]= (Tsal-Tb)/(Td-Tb);

            if(salidaH[3]<1){
                if(salidaH[3]>0.99){
                    salidaH[3]=0.99;
                }
                else if((salidaH[3]<0.01)&&(salidaH[3]>0)){
                    salidaH[3]=0.01;
                }
            }
        }

        salidaH[4]=F;               //kmol/h
        salidaH[5]=fm1;
        salidaH[6]=fm2;
        salidaH[7]=fm3;
        salidaH[8]=fm4;
        salidaH[9]=fm5;
        salidaH[10]=fm6;
        // For any temperature change slot 11 is negative and slot 12 positive. Both grow with
        // flow, with |Tsal - T| and with pressure through FactorP and FactorI. No change gives
        // zero for both.
        salidaH[11]=-0.063*F*abs(Tsal-T)*FactorP(P);
        salidaH[12]=0.11*F*abs(Tsal-T)*FactorI(P);

        // Heating scales by FactorTcal of the outlet temperature, and cooling, including Tsal
        // equal to T, by FactorTenf. Slot 12 takes only the square root of that factor.
        if(Tsal>T){  //calentamiento
            salidaH[11]=salidaH[11]*FactorTcal(Tsal);
            salidaH[12]=salidaH[12]*pow(FactorTcal(Tsal),0.5);
        }
        else{  //enfriamiento
            salidaH[11]=salidaH[11]*FactorTenf(Tsal);
            salidaH[12]=salidaH[12]*pow(FactorTenf(Tsal),0.5);
        }

        return salidaH;
    }




    //valve
    //devuelve los parámetros de la corriente de salida
    //inputs: parámetros de las corriente de entrada, presión de salida
    //outputs: parámetros de la corriente de salida y error:
    /*
    1: P en kPa
    2: T en oC
    3: fase
    4: flujo de mol en kmol/h
    5: fracción molar de benceno
    6: fracción molar de tolueno
    7: fracción molar de etilbenceno
    8: fracción molar de orto-xileno
    9: fracción molar de meta-xileno
    10: fracción molar de para-xileno
    11: Potencia de la válvula en kW
    12: Potencia del intercambiador de calor de la válvula en kW
    13: 0 si no hay error, 1 si la presión de salida es mayor a la presión de entrada
     */
    public double[] Valve(double P,double T,double V,double F,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6,double Psal){
        double[] salidaV = new double[14];
        // Equal pressures pass; only a rise is rejected, with code 1.
        if(Psal>P){ //superior a la presión de entrada
            salidaV[13]=1; //la corriente de salida tiene error
            for(int i=1;i<=12;i++){
                salidaV[i]=-1000;
            }

        }
        else{
            salidaV[1]=Psal;
            //la temperatura de salida se calcula suponiendo que el balance de energía es isentálpico
            double H=H_T(F,T,P,fm1, fm2, fm3, fm4, fm5, fm6);
            double Tsal=T_H(Psal,F,H, fm1, fm2, fm3, fm4, fm5, fm6);
            salidaV[2]=Tsal;

            //Fase
            double Tb=Tbmx(Psal,-1,fm1,fm2,fm3,fm4,fm5,fm6);
            double Td=Tbmx(Psal,1,fm1,fm2,fm3,fm4,fm5,fm6);
            if (Tsal<=Tb){
                salidaV[3]=0.0;
            }
            else if(Tsal>=Td) {
                salidaV[3]=1.0;
            }
            else{
                // Same linear vapour fraction and 0.01-0.99 clamp as in Heatx.
                salidaV[3]= (Tsal-Tb)/(Td-Tb);

                if(salidaV[3]<1){
                    if(salidaV[3]>0.99){
                        salidaV[3]=0.99;
                    }
                    else if((salidaV[3]<0.01)&&(salidaV[3]>0)){
                        salidaV[3]=0.01;
                    }
                }
            }
            salidaV[4]=F;               //kmol/h
            salidaV[5]=fm1;
            salidaV[6]=fm2;
            salidaV[7]=fm3;
            salidaV[8]=fm4;
            salidaV[9]=fm5;
            salidaV[10]=fm6;
            // Scales with the pressure drop P - Psal, which is never negative here, so an equal
            // outlet pressure gives zero.
            salidaV[11]=-0.013*F*(P-Psal)*FactorP(Psal);
            salidaV[12]=0.019*F*(P-Psal)*FactorI(Psal);
            salidaV[13]=0;
        }
        return salidaV;
    }



    //mixer
    //devuelve los parámetros de la corriente de salida
    //inputs: parámetros de las corrientes de entrada, presión de salida
    //outputs: parámetros de la corriente de salida y error:
    /*
    1: P en kPa
    2: T en oC
    3: fase
    4: flujo de mol en kmol/h
    5: fracción molar de benceno
    6: fracción molar de tolueno
    7: fracción molar de etilbenceno
    8: fracción molar de orto-xileno
    9: fracción molar de meta-xileno
    10: fracción molar de para-xileno
    11: cero
    12: cero
    13: 0 si no hay error, 1 si las presiones de entrada son diferentes
     */

    public double[] Mixer(double P1,double T1,double V1,double F1,double fm11,double fm12,double fm13,double fm14,double fm15,double fm16,  double P2,double T2,double V2,double F2,double fm21,double fm22,double fm23,double fm24,double fm25,double fm26){
        double[] salidaM= new double[14];
        // Enthalpies are computed before the pressure check, each at its own inlet pressure. Their
        // sum HS is what the outlet must keep.
        double H1=H_T(F1,T1,P1,fm11, fm12, fm13, fm14, fm15, fm16);
        double H2=H_T(F2,T2,P2,fm21, fm22, fm23, fm24, fm25, fm26);
        double HS=H1+H2;
        // Pressures must match exactly as doubles; any difference gives code 1 and -1000 in slots
        // 1-12.
        if(P1!=P2){ //presiones de entrada distintas
            salidaM[13]=1; //la corriente de salida tiene error
            salidaM[1]=-1000;
            for(int i=2;i<=12;i++){
                salidaM[i]=-1000;
            }
        }
        else{
            salidaM[1]=P1;
            if(P2<P1){salidaM[1]=P2;}
            salidaM[4]=F1+F2;
            // These are flow-weighted averages. Example: 60 kmol/h at fm1 = 0.5 mixed with 40
            // kmol/h at fm1 = 0 gives 30/100 = 0.3. If both flows are 0, every fraction is 0/0,
            // which is NaN.
            salidaM[5]=(fm11*F1+fm21*F2)/(F1+F2);
            salidaM[6]=(fm12*F1+fm22*F2)/(F1+F2);
            salidaM[7]=(fm13*F1+fm23*F2)/(F1+F2);
            salidaM[8]=(fm14*F1+fm24*F2)/(F1+F2);
            salidaM[9]=(fm15*F1+fm25*F2)/(F1+F2);
            salidaM[10]=(fm16*F1+fm26*F2)/(F1+F2);
            salidaM[11]=0;
            salidaM[12]=0;
            salidaM[13]=0;
            //la temperatura de salida se calcula suponiendo que el balance de energía es isentálpico
            salidaM[2]=T_H(salidaM[1],salidaM[4], HS, salidaM[5], salidaM[6], salidaM[7], salidaM[8], salidaM[9], salidaM[10]);

            //Fase
            double Tb=Tbmx(salidaM[1],-1,salidaM[5], salidaM[6], salidaM[7], salidaM[8], salidaM[9], salidaM[10]);
            double Td=Tbmx(salidaM[1],1,salidaM[5], salidaM[6], salidaM[7], salidaM[8], salidaM[9], salidaM[10]);
            if (salidaM[2]<=Tb){
                salidaM[3]=0.0;
            }
            else if(salidaM[2]>=Td) {
                salidaM[3]=1.0;
            }
            else{
                // Same linear vapour fraction and clamp as in Heatx.
                salidaM[3]= (salidaM[2]-Tb)/(Td-Tb);
                //esto es para evitar errores de redondeo cerca de valores 0-1
                if(salidaM[3]<1){
                    if(salidaM[3]>0.99){
                        salidaM[3]=0.99;
                    }
                    else if((salidaM[3]<0.01)&&(salidaM[3]>0)){
                        salidaM[3]=0.01;
                    }
                }
            }
        }
        return salidaM;
    }


    //compressor
    //devuelve los parámetros de la corriente de salida
    //inputs: parámetros de las corriente de entrada, presión de salida
    //outputs: parámetros de la corriente de salida y error:
    /*
    1: P en kPa
    2: T en oC
    3: fase
    4: flujo de mol en kmol/h
    5: fracción molar de benceno
    6: fracción molar de tolueno
    7: fracción molar de etilbenceno
    8: fracción molar de orto-xileno
    9: fracción molar de meta-xileno
    10: fracción molar de para-xileno
    11: Potencia del compresor en kW
    12: Potencia del intercambiador de calor del compresor en kW
    13: 0 si no hay error, 1 si la presión de salida es menor a la presión de entrada
     */
    public double[] Compr(double P,double T,double V,double F,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6,double Psal){
        double[] salidaC = new double[14];

        // Only a stream with V exactly 1 is compressed; any liquid gives -1000 in slots 1-11.
        if(V<1){
            salidaC[1]=-1000; //kPa
            //-1000 indica un error: la entrada contiene líquido y el compresor requiere vapor
            for(int i=2;i<=11;i++){
                salidaC[i]=-1000;
            }
        }
        else{
            if(Psal<P){ //inferior a la presión de entrada
                salidaC[13]=1; //la corriente de salida tiene error
                for(int i=1;i<=12;i++){
                    salidaC[i]=-1000;
                }

            }
            else{
                salidaC[1]=Psal;
                // Equivalent to (T + 273) * (Psal/P)^0.29 - 273 in °C. Example: 25 °C compressed
                // from 1 to 2 kPa gives 298 * 1.223 - 273 ≈ 91 °C.
                double Tsal=(273+T)*pow(P/Psal,-0.29)-273;
                salidaC[2]=Tsal;

                //Fase
                double Tb=Tbmx(Psal,-1,fm1,fm2,fm3,fm4,fm5,fm6);
                double Td=Tbmx(Psal,1,fm1,fm2,fm3,fm4,fm5,fm6);
                if (Tsal<=Tb){
                    salidaC[3]=0.0;
                }
                else if(Tsal>=Td) {
                    salidaC[3]=1.0;
                }
                else{
                    // Same linear vapour fraction and clamp as in Heatx.
                    salidaC[3]= (Tsal-Tb)/(Td-Tb);

                    if(salidaC[3]<1){
                        if(salidaC[3]>0.99){
                            salidaC[3]=0.99;
                        }
                        else if((salidaC[3]<0.01)&&(salidaC[3]>0)){
                            salidaC[3]=0.01;
                        }
                    }
                }

                salidaC[4]=F;               //kmol/h
                salidaC[5]=fm1;
                salidaC[6]=fm2;
                salidaC[7]=fm3;
                salidaC[8]=fm4;
                salidaC[9]=fm5;
                salidaC[10]=fm6;
                // Both powers follow the temperature rise Tsal - T rather than the pressure ratio.
                salidaC[11]=-2*F*(Tsal-T)*FactorP(Psal);
                salidaC[12]=1.33*F*(Tsal-T)*FactorI(Psal);
                salidaC[13]=0;
                // If the compressed stream would be partly liquid, all of slots 1-12 are
                // overwritten with -1000.
                if(salidaC[3]<1){
                    salidaC[1]=-1000;
                    for(int i=2;i<=12;i++){
                        salidaC[i]=-1000;
                    }
                }
            }
        }
        return salidaC;
    }



    //reactor
    //devuelve los parámetros de la corriente de salida
    //inputs: parámetros de las corriente de entrada, conversión
    //outputs: parámetros de la corriente de salida y error:
    /*
    1: P en kPa
    2: T en oC
    3: fase
    4: flujo de mol en kmol/h
    5: fracción molar de benceno
    6: fracción molar de tolueno
    7: fracción molar de etilbenceno
    8: fracción molar de orto-xileno
    9: fracción molar de meta-xileno
    10: fracción molar de para-xileno
    11: Potencia del reactor en kW
    12: Potencia del intercambiador de calor del reactor en kW
    13: 0 si no hay error, 1 si la conversión es mayor que 1, 2 si es menor a 0, 3 si la presión es baja
     */
    public double[] Reactor(double P,double T,double V,double F,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6,double Conv){
        double[] salidaR = new double[14];

        // Checks run in this order and the first failure wins. Any liquid sets slots 1-12 to
        // -1000. Then conversion above 1 gives code 1, below 0 gives code 2, and pressure below 6
        // kPa gives code 3.
        if(V<1){
            salidaR[1]=-1000; //kPa
            //-1000 indica un error: la entrada contiene líquido
            for(int i=2;i<=12;i++){
                salidaR[i]=-1000;
            }
        }
        else{
            if(Conv>1){ //superior al valor máximo
                salidaR[13]=1; //error porque la conversión es mayor a 1
                for(int i=1;i<=12;i++){
                    salidaR[i]=-1000;
                }

            }
            else {
                if (Conv<0){
                    salidaR[13]=2; //error porque la conversión es menor que 0
                    for(int i=1;i<=12;i++){
                        salidaR[i]=-1000;
                    }
                }
                else {
                    if (P<6){
                        salidaR[13]=3; //error porque la presión es muy baja
                        for(int i=1;i<=12;i++){
                            salidaR[i]=-1000;
                        }
                    }
                    else {
                        //si la conversión supera el límite que permite el componente 4 se usa ese límite
                        if ((fm4-Conv*fm1)<0){
                            Conv=fm4/fm1;
                        }

                        salidaR[1]=P;

                        //Temperatura
                        double Tsal=T+117*Conv;
                        salidaR[2]=Tsal;

                        // This is the share of the newly formed slot-7 product, plus incoming
                        // component 3, that is moved to slot 10. It is 0 at Conv = 0, about
                        // 0.00096 at 0.5 and 0.05 at 1.
                        double cat=0.001*Conv/(1.02-Conv);

                        //Flujos
                        double H2f=(1-Conv)*F*fm1;
                        double Techf=F*fm2;
                        double Benf=(Conv*fm1+fm3)*F*(1-cat);
                        double Phcatf=F*(fm4-Conv*fm1);
                        double Phenoxiesf=F*fm5;
                        double Cases=F*((Conv*fm1+fm3)*cat+fm6);
                        // When the inlet fractions sum to 1 the total is F * (1 - Conv * fm1),
                        // because each converted mole of component 1 and one of component 4 leave
                        // as one product mole. Example: F = 100, fm1 = 0.5 and Conv = 0.4 give 80
                        // kmol/h.
                        double Fsal=H2f+Techf+Benf+Phcatf+Phenoxiesf+Cases;
                        salidaR[4]=Fsal;

                        //Fracciones molares
                        salidaR[5]=H2f/Fsal;
                        salidaR[6]=Techf/Fsal;
                        salidaR[7]=Benf/Fsal;
                        salidaR[8]=Phcatf/Fsal;
                        salidaR[9]=Phenoxiesf/Fsal;
                        salidaR[10]=Cases/Fsal;

                        //Fase
                        double Tb=Tbmx(P,-1,salidaR[5], salidaR[6], salidaR[7], salidaR[8], salidaR[9], salidaR[10]);
                        double Td=Tbmx(P,1,salidaR[5], salidaR[6], salidaR[7], salidaR[8], salidaR[9], salidaR[10]);
                        if (Tsal<=Tb){
                            salidaR[3]=0.0;
                        }
                        else if(Tsal>=Td) {
                            salidaR[3]=1.0;
                        }
                        else{
                            // Same linear vapour fraction and clamp as in Heatx, computed on the
                            // outlet composition.
                            salidaR[3]= (Tsal-Tb)/(Td-Tb);

                            if(salidaR[3]<1){
                                if(salidaR[3]>0.99){
                                    salidaR[3]=0.99;
                                }
                                else if((salidaR[3]<0.01)&&(salidaR[3]>0)){
                                    salidaR[3]=0.01;
                                }
                            }
                        }

                        //Energía
                        salidaR[11]=-30*(1+0.03/pow(1-Conv,0.9)+6*Conv)*pow(P, 0.3);
                        salidaR[12]=1.43*Fsal*FactorI(P);
                        salidaR[13]=0;
                    }
                }
            }
        }
        return salidaR;
    }


    //separator
    //devuelve los parámetros de la corriente de salida
    //inputs: corriente de salida (superior 1 o inferior 2), presión de separación, eficacia, posición
    //outputs: parámetros de la corriente de salida y error:
    /*
    1: P en kPa
    2: T en oC
    3: fase
    4: flujo de mol en kmol/h
    5: fracción molar de benceno
    6: fracción molar de tolueno
    7: fracción molar de etilbenceno
    8: fracción molar de orto-xileno
    9: fracción molar de meta-xileno
    10: fracción molar de para-xileno
    11: Potencia del separador en kW
    12: Potencia del intercambiador de calor del separador en kW
    13: 0 si no hay error, 1 si la eficacia es mayor que 1, 2 si la corriente de salida está vacía
     */
    public double[]  Separator(double corriente,double P,double T,double V,double F,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6,double Posicion,double Eficacia){
        double[] salidaS = new double[14];


        // Only efficiencies above 1 are rejected, and slot 1 is then also set to -1000.
        if(Eficacia>1){ //superior al valor máximo 1
            salidaS[13]=1; //error
            for(int i=1;i<=12;i++){
                salidaS[i]=-1000;
            }
        }
        else {

            salidaS[1]=P;

            //Flujos molares de la corriente superior
            double Fbz=0;
            double FPx=0;
            double FOx=0;
            double FMx=0;
            double Fohe=0;
            double Fchar=0;

            //Posicion indica entre qué componentes se hace el corte
            if (Posicion==1){
                Fbz=Eficacia*F*fm1;
                FPx=(1-Eficacia)*F*fm2;
            }
            else{
                if(Posicion==2){
                    Fbz=F*fm1;
                    FPx=Eficacia*F*fm2;
                    FOx=(1-Eficacia)*F*fm3;
                }
                else{
                    if(Posicion==3){
                        Fbz=F*fm1;
                        FPx=F*fm2;
                        FOx=Eficacia*F*fm3;
                        FMx=(1-Eficacia)*F*fm4;
                    }
                    else{
                        if(Posicion==4){
                            Fbz=F*fm1;
                            FPx=F*fm2;
                            FOx=F*fm3;
                            FMx=Eficacia*F*fm4;
                            Fohe=(1-Eficacia)*F*fm5;
                        }
                        else{
                            Fbz=F*fm1;
                            FPx=F*fm2;
                            FOx=F*fm3;
                            FMx=F*fm4;
                            Fohe=Eficacia*F*fm5;
                            Fchar=(1-Eficacia)*F*fm6;
                        }
                    }
                }
            }




            //efecto inverso para inferior o superior
            if(corriente==2){
                Fbz=(F*fm1)-Fbz;
                FPx=(F*fm2)-FPx;
                FOx=(F*fm3)-FOx;
                FMx=(F*fm4)-FMx;
                Fohe=(F*fm5)-Fohe;
                Fchar=(F*fm6)-Fchar;
            }

            double Fsal=Fbz+FPx+FOx+FMx+Fohe+Fchar;

            // An empty outlet gives a flow of -1000, zeros in slots 5-12 and code 2. Temperature
            // and phase stay 0.
            if(Fsal==0){
                //Error - corriente de salida vacía
                salidaS[4]=-1000;
                for (int i=5;i<=12;i++){
                    salidaS[i]=0;
                }
                salidaS[13]=2;
            }
            else{
                //Salida sin error
                salidaS[4]=Fsal;
                salidaS[5]=Fbz/Fsal;
                salidaS[6]=FPx/Fsal;
                salidaS[7]=FOx/Fsal;
                salidaS[8]=FMx/Fsal;
                salidaS[9]=Fohe/Fsal;
                salidaS[10]=Fchar/Fsal;

                //Temperatura coincide con el punto de rocío o burbuja para la superior e inferior respectivamente
                double Tsal;
                double Vsal;

                // The top stream leaves as saturated vapour at its dew point and takes the cooling
                // factor. Any corriente other than 1 is treated as the bottom stream, at its
                // bubble point with the heating factor.
                if(corriente==1){
                    //Corriente superior
                    Vsal=1;
                    Tsal=Tbmx(P,1,salidaS[5], salidaS[6], salidaS[7], salidaS[8], salidaS[9], salidaS[10]);

                    //Energía
                    salidaS[11]=-63*Fsal*FactorP(P)*FactorTenf(Tsal)*FactorEficacia(Eficacia);
                    salidaS[12]=53.1*Fsal*FactorI(P)*pow(FactorTenf(Tsal),0.5);
                }
                else{
                    //corriente inferior
                    Vsal=0;
                    Tsal=Tbmx(P,-1,salidaS[5], salidaS[6], salidaS[7], salidaS[8], salidaS[9], salidaS[10]);

                    //Energía
                    salidaS[11]=-63*Fsal*FactorP(P)*FactorTcal(Tsal)*FactorEficacia(Eficacia);
                    salidaS[12]=53.1*Fsal*FactorI(P)*pow(FactorTcal(Tsal),0.5);
                }
                salidaS[2]=Tsal;
                salidaS[3]=Vsal;
                salidaS[13]=0;
            }
        }
        return salidaS;
    }



    //product
    //no devuelve nada realmente, sirve para asignar un coste a las corrientes de salida de venta
    //inputs: (cualquier corriente)
    //outputs:
    /*
    11: Beneficio de la corriente de salida en €/h
    12: Coste público de energía en kW
    */
    public double[] Product(double P,double T,double V,double F,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6){
        // Only 13 slots and no error code. Slots 1-10 are zero.
        double[] salidaPr= new double[13];
        for(int i=1;i<=10;i++){
            salidaPr[i]=0;
        }

        // Purity tests run in this order and the first match wins: fm1 above 0.9, then fm4 above
        // 0.9, then fm3 above 0.99. A matching stream is sold only at 40 °C or below. Otherwise,
        // like any other stream, it costs 47 per kmol/h to dispose of.
        if(fm1>0.9){
            if(T<=40){
                // Price scales with purity relative to 0.95. Example: 10 kmol/h at fm1 = 0.95
                // earns 387 * 10 = 3870 per hour.
                salidaPr[11]=387*F/0.95*fm1;
            }
            else{
                salidaPr[11]=-F*47; //Coste de eliminación total
            }
            // Charged on every branch, including disposal.
            salidaPr[12]=0.13*F;	 //Coste público de energía
        }
        else{
            if(fm4>0.9){
                if(T<=40){
                    salidaPr[11]=1765*F/0.98*fm4;
                }
                else{
                    salidaPr[11]=-F*47;  //Coste de eliminación total
                }
                salidaPr[12]=0.13*F;	 //Coste público de energía
            }
            else{
                if(fm3>0.99){
                    if(T<=40){
                        salidaPr[11]=4536*F;
                    }
                    else{
                        salidaPr[11]=-F*47;  //Coste de eliminación total
                    }
                    salidaPr[12]=0.13*F;	 //Coste público de energía
                }
                else{              //Corriente de bajo valor, se elimina
                    salidaPr[11]=-F*47;
                    salidaPr[12]=0.13*F;	 //Coste público de energía
                }
            }

        }
        return salidaPr;
    }



    //feed1
    //La corriente de entrada para el caso de estudio se asigna arbitrariamente
    //outputs: parámetros de la corriente de salida
    public double[] feed1(){
        // Fixed stream in the shared slot layout, without a slot 13. For feed1 and feed2 the cost
        // magnitude in slot 11 is the matching Product price times 100 kmol/h, plus 0.001.
        double[] salidaF1= new double[13];
        //Temperatura ambiente y caudal de 100 kmol/h
        salidaF1[1]=4.0;
        salidaF1[2]=25.0;
        // Full vapour, so it passes the V = 1 test of Compr.
        salidaF1[3]=1.0;
        salidaF1[4]=100.0;
        salidaF1[5]=0.95;
        salidaF1[6]=0.05;
        salidaF1[7]=0.0;
        salidaF1[8]=0.0;
        salidaF1[9]=0.0;
        salidaF1[10]=0;
        //Coste de la corriente
        salidaF1[11]=-38700.001;
        //Coste de servicios públicos
        salidaF1[12]=3;
        return salidaF1;
    }

    //feed2
    //La corriente de entrada para el caso de estudio se asigna arbitrariamente
    //outputs: parámetros de la corriente de salida
    public double[] feed2(){
        double[] salidaF2= new double[13];
        //Temperatura ambiente y caudal de 100 kmol/h
        salidaF2[1]=1.0;
        salidaF2[2]=25.0;
        // Liquid with V exactly 0, as Pump requires.
        salidaF2[3]=0.0;
        salidaF2[4]=100.0;
        salidaF2[5]=0.0;
        salidaF2[6]=0.0;
        salidaF2[7]=0.0;
        salidaF2[8]=0.98;
        salidaF2[9]=0.02;
        salidaF2[10]=0;
        //Coste de la corriente
        salidaF2[11]=-176500.001;
        //Coste de servicios públicos
        salidaF2[12]=13;
        return salidaF2;
    }

    //feed3
    //La corriente de entrada para el caso de estudio se asigna arbitrariamente
    //outputs: parámetros de la corriente de salida
    public double[] feed3(){
        double[] salidaF3= new double[13];
        //Mezcla de hidrocarburos, caudal de 200 kmol/h
        salidaF3[1]=6.0;
        salidaF3[2]=300.0;
        // Vapour at 6 kPa, which meets the Reactor minimum pressure.
        salidaF3[3]=1.0;
        salidaF3[4]=200.0;
        salidaF3[5]=0.2764;
        salidaF3[6]=0.2464;
        salidaF3[7]=0.3879;
        salidaF3[8]=0.0542;
        salidaF3[9]=0.0185;
        salidaF3[10]=0.0166;
        //Coste de la corriente
        salidaF3[11]=-242334.001;
        //Coste de servicios públicos
        salidaF3[12]=11443;
        return salidaF3;
    }




    //Generales
    //Factor de presión
    public double FactorP(double P){
        //presión en kPa
        // Equals 1 at 1 kPa and grows with distance from it. Example: P = 6 gives 1 + 0.21 * 25 /
        // 6^0.9 ≈ 2.05.
        return 1+0.21*pow(P-1,2)/pow(P,0.9);
    }

    //Factor de inversión
    public double FactorI(double P){
        // Grows more slowly than FactorP: 2.05^0.3 ≈ 1.24 at 6 kPa.
        return pow(FactorP(P),0.3);
    }

    //Factor de temperatura, calentamiento
    public double FactorTcal(double T){
        //temperatura en oC
        double FactorTcal;
        // Below 0 °C the factor stays at 1. Above that it rises by 1 per 300 °C, e.g. 1.5 at 150
        // °C.
        if(T<0){FactorTcal=1;}
        else {FactorTcal= 1+T/300;}
        return FactorTcal;
    }

    //Factor de temperatura, enfriamiento
    public double FactorTenf(double T){
        //temperatura en oC
        double FactorTenf;
        // At or below 80 °C cooling costs more the colder the target: 0.2 at 80 °C, 0.4 at 40 °C
        // and 0.6 at 0 °C. Above 80 °C the factor is 1.
        if(T>80){FactorTenf=1;}
        else {FactorTenf= 0.2+(80-T)*0.2/40;}
        return FactorTenf;
    }



    //IMPLICIT EQUATIONS

    //Ecuación de Antoine de los seis componentes y temperatura de la mezcla
    //par = -1: punto de burbuja (Tb)
    //par = 1: punto de rocío (Td)
    //Modelo de mezclas: entre Tb y Td la fracción de vapor varía linealmente
    public double Tbmx(double P,int par,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6){
        //P en kPa
        final int nc=7; //seis componentes
        // Rows and columns start at 1, so index 0 is never filled. Rows 1-6 follow the same
        // component order as fm1-fm6 and as slots 5-10 of every result array.
        double Ant[][] = new double[nc][4];
        double Tb[] = new double[nc];
        double x[]=new double[nc];

        Ant [1][1]= 3.54314; Ant [1][2]= 99.395; Ant [1][3]= 280.876;   // Benceno
        Ant [2][1]= 3.98950; Ant [2][2]= 443.028; Ant [2][3]= 272.660;  // TOLUENO
        Ant [3][1]= 4.72583; Ant [3][2]= 1660.652; Ant [3][3]= 271.689; // ETILBENCENO
        Ant [4][1]= 4.23679; Ant [4][2]= 1426.448; Ant [4][3]= 227.193; // O-XILENO
        Ant [5][1]= 4.12928; Ant [5][2]= 1478.244; Ant [5][3]= 214.074; // M-XILENO
        Ant [6][1]= 4.35685; Ant [6][2]= 1987.623; Ant [6][3]= 201.594; // P-XILENO

        x[1]= fm1;
        x[2]= fm2;
        x[3]= fm3;
        x[4]= fm4;
        x[5]= fm5;
        x[6]= fm6;

        for (int i=1;i<=nc-1;i++){
            // Inverts the Antoine form ln P = A - B/(T + C), using the natural log, to get the
            // temperature at which each pure component's vapour pressure equals P.
            Tb[i]=(Ant[i][2])/(Ant[i][1]-log(P))-Ant[i][3];
        }

        double Tbmx=0;
        for (int i=1;i<=nc-1;i++){
            Tbmx=Tbmx+x[i]*Tb[i];
        }
        // The pair term lowers the bubble point (par = -1) and raises the dew point (par = 1) by
        // the same amount. For a pure stream it vanishes and Tb equals Td. Example with x1 = x2 =
        // 0.5, Tb1 = 80 and Tb2 = 110: the mean is 95 and the pair term is 0.25 * 30 = 7.5, so the
        // bubble point is 87.5 and the dew point 102.5.
        for (int i=1;i<=nc-2;i++){
            for (int j=i+1;j<=nc-1;j++){
                Tbmx=Tbmx+par*x[i]*x[j]*abs(Tb[i]-Tb[j]);
            }
        }
        return Tbmx;
    }


    //Calcula la entalpía de la corriente a la temperatura T
    //Considera que Cp no es función de la temperatura (crecimiento lineal)
    public double H_T(double F,double T,double P,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6){
        double Hvap0, CpL, CpV, fiv, Tb, Td;
        Hvap0=1300; //kJ/kmol
        CpL=1.2;    //kJ/kmol K
        CpV=2.7;
        Tb=Tbmx(P,-1,fm1,fm2,fm3,fm4,fm5,fm6);
        Td=Tbmx(P,1,fm1,fm2,fm3,fm4,fm5,fm6);
        // Same linear vapour fraction as the modules, but without the 0.01-0.99 clamp.
        if (T<=Tb){
            fiv=0;
        }
        else if(T>=Td) {
            fiv=1;
        }
        else{
            fiv= (T-Tb)/(Td-Tb);
        }
        // Liquid heat up to the bubble point, then liquid and vapour shares of the heat above it,
        // plus Hvap0 times the vapour fraction. Example: F = 1 at T = Tb = 80 gives 1.2 * 80 = 96.
        return F*(CpL*Tb+(1-fiv)*CpL*(T-Tb)+((CpV-CpL)*(T-Tb)+Hvap0)*fiv+fiv*CpV*(T-Tb));
    }


    //Solución de la ecuación de H_T=H para fiv
    public double Phiv_H(double P,double F, double H, double fm1,double fm2,double fm3,double fm4,double fm5,double fm6){
        double Hvap0, CpL, CpV, fiv, Tb, Td, rad;
        Hvap0=1300; //kJ/kmol
        CpL=1.2;    //kJ/kmol K
        CpV=2.7;
        fiv=0;
        Tb=Tbmx(P,-1,fm1,fm2,fm3,fm4,fm5,fm6);
        Td=Tbmx(P,1,fm1,fm2,fm3,fm4,fm5,fm6);

        // Solves the quadratic in fiv that H_T gives. A negative discriminant leaves fiv at 0, and
        // the result is clamped to 0-1 either way.
        rad=F*(8.0*(CpL-CpV)*(H-CpL*F*Tb)*(Tb-Td)+pow((-Tb+Td)*CpL+Hvap0,2.0)*F);
        if(rad>=0.0){
            fiv=(-F*Hvap0+CpL*F*Tb-CpL*F*Td+pow(rad,0.5))/(4*(CpL-CpV)*F*(Tb-Td));
        }
        if (fiv < 0) {fiv = 0;}
        if (fiv > 1) {fiv = 1;}
        return fiv;
    }


    //Calcula la temperatura en equilibro con una entalpía determinada
    //Considera que Cp no es función de la temperatura (crecimiento lineal)
    public double T_H(double P,double F,double H,double fm1,double fm2,double fm3,double fm4,double fm5,double fm6){
        double Hvap0, CpL, CpV, fiv, Tb, Td;
        Hvap0=1300; //kJ/kmol
        CpL=1.2;    //kJ/kmol K
        CpV=2.7;
        Tb=Tbmx(P,-1,fm1,fm2,fm3,fm4,fm5,fm6);
        Td=Tbmx(P,1,fm1,fm2,fm3,fm4,fm5,fm6);
        fiv=Phiv_H(P,F,H, fm1, fm2, fm3, fm4, fm5, fm6);
        // Uses the clamped fiv from Phiv_H, so the temperature follows the same linear mixture
        // model as H_T.
        return (-H+F*fiv*Hvap0+2.0*CpL*F*fiv*Tb-2.0*CpV*F*fiv*Tb)/((-CpL+2.0*CpL*fiv-2.0*CpV*fiv)*F);
    }



    //FACTOR DE EFICACIA EN SEPARADORES Y COLUMNAS
    public double FactorEficacia(double efi){
        // Example: efi = 0.9 gives 0.03/0.251 + 1 + 1.08 ≈ 2.20, and efi = 0 gives 1.03.
        return (0.03/(pow(1-efi,0.6)))+1+1.2*efi;
    }

}
