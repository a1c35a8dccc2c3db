#!/usr/bin/env bash
# Stand-ins for the station's serial devices on this machine, as socat pseudo-terminals in DIR/serial:
#   ttyAMA0  the Pi's own UART (a plain file: the program skips the first port)
#   ttyUSB0  the ESC/POS receipt printer (it holds DSR up: SERIAL_DSR=ttyUSB0); what it gets is
#            appended to DIR/printer.out
#   ttyUSB1  scale 1, ttyUSB2 scale 2: each sends the line in DIR/weight1 (DIR/weight2) five times a
#            second, as a scale streams its reading; put a weight on with: echo "250 g" > DIR/weight1
# Usage: bash stubs/devices.sh start DIR | stop DIR
set -e
D=$(realpath -m "${2:?usage: devices.sh start|stop DIR}")
[ -f "$D/pids" ] && kill $(cat "$D/pids") 2>/dev/null || true
rm -f "$D/pids"
[ "$1" = stop ] && exit 0
mkdir -p "$D/serial"
: > "$D/serial/ttyAMA0"
for n in 1 2; do [ -f "$D/weight$n" ] || echo "0 g" > "$D/weight$n"; done
socat -u pty,raw,echo=0,link="$D/serial/ttyUSB0" OPEN:"$D/printer.out",creat,append >>"$D/socat.log" 2>&1 &
echo $! >> "$D/pids"
for n in 1 2; do
  socat -U pty,raw,echo=0,link="$D/serial/ttyUSB$n" \
    SYSTEM:"while sleep 0.2; do cat '$D/weight$n'; done" >>"$D/socat.log" 2>&1 &
  echo $! >> "$D/pids"
done
for i in $(seq 50); do
  [ -e "$D/serial/ttyUSB0" ] && [ -e "$D/serial/ttyUSB1" ] && [ -e "$D/serial/ttyUSB2" ] && exit 0
  sleep 0.1
done
echo "devices.sh: the pseudo-terminals did not appear (is socat installed?)" >&2
exit 1
